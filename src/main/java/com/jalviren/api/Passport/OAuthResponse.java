/*
 * Gson model of the login reply: the JSON key token fills accessToken and expire fills
 * expireToken. Fields stay at empty and 0 when those keys are absent.
 */
package com.jalviren.api.Passport;

import com.google.gson.annotations.SerializedName;

public class OAuthResponse {

    @SerializedName("token")
    public String accessToken = "";

    @SerializedName("expire")
    public int expireToken = 0;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpireToken() {
        return expireToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpireToken(int expireToken) {
        this.expireToken = expireToken;
    }


}
