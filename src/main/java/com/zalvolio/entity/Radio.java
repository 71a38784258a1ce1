/*
 * Radio is a Gson-mapped station with non-null defaults. Only favorite and selected have setters;
 * the other fields are exposed through getters.
 */
package com.zalvolio.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Radio station; number is text (it is matched and filtered as a string).
 */
public class Radio {
    /**
     * Maps the JSON key "_id" onto id.
     */
    @SerializedName("_id")
    public String id = "";
    public String title = "";
    /**
     * A string that defaults to "", unlike Channel's Integer number.
     */
    public String number = "";
    public String image = "";
    public String link = "";
    public String category = "";
    /**
     * favorite and selected have setters so they can change after parsing.
     */
    public boolean favorite = false;
    public boolean selected = false;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getCategory() {
        return category;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
