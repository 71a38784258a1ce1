/*
 * Pairs a string key with a list of leanback GuidedAction objects. The no-argument form starts
 * with an empty key and a new empty list.
 */
package com.zalvolio.tv.ui.fragment.categorystepfragment.action;

import androidx.leanback.widget.GuidedAction;

import java.util.ArrayList;
import java.util.List;

public class GuidedActionList {
    public String key;
    public List<GuidedAction> actions;

    /**
     * Keeps the caller's list instead of copying it, so changes made through either reference are
     * shared.
     */
    public GuidedActionList(String key, List<GuidedAction> actions) {
        this.key = key;
        this.actions = actions;
    }

    public List<GuidedAction> getActions() {
        return actions;
    }

    public String getKey() {
        return key;
    }

    public void setActions(List<GuidedAction> actions) {
        this.actions = actions;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public GuidedActionList() {
        this.key = "";
        this.actions = new ArrayList<>();
    }
}
