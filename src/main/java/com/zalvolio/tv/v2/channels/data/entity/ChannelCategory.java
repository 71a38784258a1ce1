/*
 * Mutable category entry holding a display name and a selected flag. Adapters flip the flag in
 * place and match categories by name.
 */
package com.zalvolio.tv.v2.channels.data.entity;

public class ChannelCategory {
    public String name;
    public boolean selected;

    public ChannelCategory(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
