/*
 * Holds a category's title, description and key, with all three defaulting to empty strings.
 */
package com.jalviren.tv.ui.fragment.categorystepfragment.base;

public class Category {

    public String title;
    public String description;
    public String key;

    /**
     * The values are stored as given, with no null checks.
     */
    public Category(String title, String description, String key) {
        this.title = title;
        this.description = description;
        this.key = key;
    }

    public Category() {
        super();
        this.title = "";
        this.description = "";
        this.key = "";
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
