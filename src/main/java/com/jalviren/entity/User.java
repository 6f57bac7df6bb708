/*
 * The account as the API sends it (api/users/valide, api/users/{id}) and as UserPrefs keeps it
 * in Gson JSON: identity, role, expiry and credit, the MAC bound to the account and the device MACs,
 * the panel Setting, the credentials encrypted for this device (ivit is their IV) and the sync times
 * in minutes. Text fields start empty, so a user read from empty preferences has no nulls.
 */
package com.jalviren.entity;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("_id")
    public String id = "";
    public String name = "";
    public String password = "";
    public String role = "";
    public String fullName = "";
    public String dateExpire = "";
    public int creditAmount;
    public String macAddress = "";
    public String macWifi = "";
    public String macEth = "";
    public Boolean detachDevices;
    public Setting setting = new Setting();
    public String chak = "";
    public String chsi = "";
    public String ivit = "";
    public String csak = "";
    public String kidp = "";
    public String cfv = "";
    public String cbn = "";
    public int syncTimeToLogin;
    public int syncTimeToContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDateExpire() {
        return dateExpire;
    }

    public int getCreditAmount() {
        return creditAmount;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getMacWifi() {
        return macWifi;
    }

    public String getMacEth() {
        return macEth;
    }

    public void setDetachDevices(Boolean detachDevices) {
        this.detachDevices = detachDevices;
    }

    public Setting getSetting() {
        return setting;
    }

    public String getChak() {
        return chak;
    }

    public String getChsi() {
        return chsi;
    }

    public String getIvit() {
        return ivit;
    }

    public String getCsak() {
        return csak;
    }

    public String getKidp() {
        return kidp;
    }

    public String getCfv() {
        return cfv;
    }

    public String getCbn() {
        return cbn;
    }

    public int getSyncTimeToLogin() {
        return syncTimeToLogin;
    }

    public int getSyncTimeToContent() {
        return syncTimeToContent;
    }
}
