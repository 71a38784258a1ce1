/*
 * Plain holder for a category's title, description and key, with public fields and matching
 * getters and setters.
 */
package com.zalvolio.tv.ui.fragment.categorystepfragment.base;

public class Category {
    public String title;
    public String description;
    public String key;

    /**
     * Every field starts as an empty string, so a default-built category returns non-null values
     * until a setter changes them.
     */
    public Category() {
        this.title = "";
        this.description = "";
        this.key = "";
    }

    public Category(String title, String description, String key) {
        this.title = title;
        this.description = description;
        this.key = key;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
