/*
 * Login body for auth/local: the user name and password, and the provider, which Preference sets
 * to the app package. Gson sends the fields as the JSON keys name, password and provider.
 */
package com.jalviren.api.Passport;

public class OAuthRequest {

    public String name = "";
    public String password = "";
    public String provider = "";

    public OAuthRequest(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
