/*
 * Mutable holder pairing a label with a drawable resource id; SettingPresenter reads both through
 * the getters each time it binds a settings tile.
 */
package com.zalvolio.tv.ui.presenter;

public class SettingItemPresent {
    
    public String text;
    
    /**
     * Resource id drawn above the text when bound; 0 draws nothing there.
     */
    public int drawable;
    
    public SettingItemPresent(final String text, final int drawable) {
        this.text = text;
        this.drawable = drawable;
    }
    
    public int getDrawable() {
        return drawable;
    }
    
    public String getText() {
        return text;
    }
    
    public void setDrawable(final int drawable) {
        this.drawable = drawable;
    }
    
    public void setText(final String text) {
        this.text = text;
    }
}
