/*
 * Lists the sort fields used to order series, each with a fixed int id.
 */
package com.jalviren.tv.data.model.compare;

public enum Compare {
    YEAR(0),
    LAST_ADDED(1),
    TITLE(2),
    LAST_EPISODE(3),
    DATE_VIEW(4);

    Compare(int id) {
        this.id = id;
    }

    public int id;

    public boolean Compare(int id) {
        return (this.id == id);
    }

    public int GetID() {
        return this.id;
    }

    /**
     * Treats YEAR as the empty or default choice, the same constant GetValue falls back to.
     */
    public boolean IsEmpty() {
        return this.equals(YEAR);
    }

    public static Compare GetValue(int value) {
        for (Compare sortField : Compare.values()) {
            if (sortField.Compare(value)) {
                return sortField;
            }
        }
        // Falls back to YEAR whenever the loop returns no constant.
        return YEAR;
    }
}
