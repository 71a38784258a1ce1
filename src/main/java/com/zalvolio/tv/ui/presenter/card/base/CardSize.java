/*
 * Width and height constants for the three card kinds listed in type. The default and info kinds
 * share 265 by 365, and big is 320 by 465.
 */
package com.zalvolio.tv.ui.presenter.card.base;

public class CardSize {
    public enum type {
        CARD_DEFAULT,
        CARD_INFO,
        CARD_BIG
    }
    
    public static class defualt {
        
        public static final int WIDTH = 265;
        
        public static final int HEIGHT = 365;
    }
    
    public static class info {
        
        public static final int WIDTH = 265;
        
        public static final int HEIGHT = 365;
    }
    
    public static class big {
        public static final int WIDTH = 320;
        
        public static final int HEIGHT = 465;
    }
}
