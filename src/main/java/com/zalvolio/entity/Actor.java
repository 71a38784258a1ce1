package com.zalvolio.entity;

/**
 * A person of the people search (TVmaze shape): name and image URLs.
 */
public class Actor {
    public String name = "";
    public Image image;

    public String getName() {
        return name;
    }

    public Image getImage() {
        return image;
    }

    public static class Image {
        public String medium;
        public String original;

        public String getMedium() {
            return medium;
        }
    }
}
