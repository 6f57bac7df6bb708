/*
 * Reads and stores the bearer value in SessionPrefs and assembles login credentials for
 * AccessToken.
 */
package com.jalviren.api.Passport;

import android.content.Context;

import com.jalviren.domain.preference.SessionPrefs;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.User;

public class Preference {

    public Context context;
    public SessionPrefs sessionPrefs;

    public Preference(Context context) {
        this.context = context;
        sessionPrefs = new SessionPrefs(context);
    }

    public String getAccessToken(){
        return sessionPrefs.getAccessToken();
    }

    /**
     * If the session has no name yet, copies the name and password from the saved User into the
     * session first. Later calls then read them from SessionPrefs alone. The provider is the app
     * package from Package.getPackageAbsolute.
     */
    public OAuthRequest getAuthRequest(){
        if(sessionPrefs.getName().isEmpty()){
            User user = new UserPrefs(context).getUser();
            sessionPrefs.setName(user.getName());
            sessionPrefs.setPassword(user.getPassword());
        }
        OAuthRequest request = new OAuthRequest(sessionPrefs.getName(),sessionPrefs.getPassword());
            request.setProvider(com.jalviren.tv.util.Package.getPackageAbsolute(context));
            return request;
    }

    /**
     * Saved at once, so the next Passport constructed reads this value.
     */
    public void saveAccessToken(String token){
        sessionPrefs.setAccessToken(token);
        sessionPrefs.save();
    }


}
