/*
 * Pairs an integer id with a label and optional drawables. Each constructor that takes an image
 * calls applyImageBounds, which sizes the drawable to its minimum width and height so it can be
 * drawn. The text-only constructor leaves image null.
 */
package com.zalvolio.tv.data.model;

import android.graphics.drawable.Drawable;

public class HolderObj {
    public int id;
    public String text;
    public Drawable color;
    public Drawable image;

    public HolderObj(int id, String text) {
        this.id = id;
        this.text = text;
        this.color = null;
    }

    public HolderObj(int id, Drawable color, Drawable image) {
        this.id = id;
        this.text = "";
        this.color = color;
        this.image = image;
        applyImageBounds();
    }

    public HolderObj(int id, String text, Drawable color, Drawable image) {
        this.id = id;
        this.text = text;
        this.color = color;
        this.image = image;
        applyImageBounds();
    }

    public HolderObj(int id, String text, Drawable image) {
        this.id = id;
        this.text = text;
        this.color = null;
        this.image = image;
        applyImageBounds();
    }

    /**
     * Needs a non-null image, since it calls setBounds on it. setImage does not call this method,
     * so a drawable set later keeps whatever bounds it already had.
     */
    public final void applyImageBounds() {
        this.image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
    }

    public Drawable getColor() {
        return color;
    }

    public int getId() {
        return id;
    }

    public Drawable getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public void setColor(Drawable color) {
        this.color = color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
    }
}
