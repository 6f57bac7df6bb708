/*
 * Pairs a string key with a list of leanback GuidedActions; the empty constructor uses "" and a
 * new ArrayList.
 */
package com.jalviren.tv.ui.fragment.categorystepfragment.action;

import androidx.leanback.widget.GuidedAction;

import java.util.ArrayList;
import java.util.List;

public class GuidedActionList {

    public List<GuidedAction> actions;
    public String key;

    /**
     * The list is stored as given, not copied.
     */
    public GuidedActionList(String key, List<GuidedAction> actions) {
        this.key = key;
        this.actions = actions;
    }

    public GuidedActionList() {
        super();
        this.key = "";
        this.actions = new ArrayList<>();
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
}
