/*
 * Maps integer ids to two reload kinds, language and login, for lookup by id.
 */
package com.jalviren.tv.ui.util;

public enum  SettingReloadType {
    LANGUAGE(1),
    LOGIN(2);
    public int id;

     SettingReloadType(int id){

        this.id=id;
    }

    public static SettingReloadType GetValue(int value) {
        for (SettingReloadType item : SettingReloadType.values()) {
            if (item.Compare(value)) { return item; }
        }
        // An unknown id falls back to LANGUAGE; for example, GetValue(5) and GetValue(0) both
        // return LANGUAGE.
        return LANGUAGE;
    }

    public boolean Compare(int value) {
        return this.id == value;
    }

    public int getID() {
        return this.id;
    }
}
