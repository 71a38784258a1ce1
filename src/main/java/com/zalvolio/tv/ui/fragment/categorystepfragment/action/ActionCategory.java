/*
 * Holds a category label with its list of action elements. The no-argument constructor starts with
 * an empty label and a new empty list, so neither getter returns null for that form.
 */
package com.zalvolio.tv.ui.fragment.categorystepfragment.action;

import java.util.ArrayList;
import java.util.List;

public class ActionCategory {
    public String category;

    public List<ActionElement> getActionElements() {
        return actionElements;
    }

    public String getCategory() {
        return category;
    }

    public void setActionElements(List<ActionElement> actionElements) {
        this.actionElements = actionElements;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ActionElement> actionElements;

    public ActionCategory() {
        this.category = "";
        this.actionElements = new ArrayList<>();
    }
    /**
     * Keeps the given list reference rather than a copy, so later changes by the caller show up
     * here.
     */
    public ActionCategory(String category, List<ActionElement> actionElements) {
        this.category = category;
        this.actionElements = actionElements;
    }
}
