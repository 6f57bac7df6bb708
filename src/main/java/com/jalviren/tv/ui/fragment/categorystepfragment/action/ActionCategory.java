/*
 * Groups a category name with its ActionElement entries; the no-argument constructor gives an
 * empty name and an empty ArrayList.
 */
package com.jalviren.tv.ui.fragment.categorystepfragment.action;

import java.util.ArrayList;
import java.util.List;

public class ActionCategory {

    public String category;
    public List<ActionElement> actionElements;

    public ActionCategory() {
        super();
        this.category = "";
        this.actionElements = new ArrayList<>();
    }

    /**
     * The given list is stored as is, so later changes to it show through getActionElements.
     */
    public ActionCategory(String category, List<ActionElement> actionElements) {
        this.category = category;
        this.actionElements = actionElements;
    }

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
}
