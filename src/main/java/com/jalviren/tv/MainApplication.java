/*
 * Process-wide application object. On start it applies the saved language locale, prepares the
 * local database and clears stored content progress, then holds state shared by the rest of the
 * app. Static fields expose the application context, a lazily built HTTP client and two sync-time
 * integers. Instance fields carry credential strings, a Setting and an episode list, which other
 * code fills through setDataCredents and the setters. attachBaseContext runs before onCreate, so
 * everything that reads getAppContext depends on onCreate having stored app first.
 */
package com.jalviren.tv;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.domain.preference.LanguagePrefs;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.Episode;
import com.jalviren.entity.Setting;
import com.jalviren.entity.User;
import com.jalviren.tv.data.dbo.ContentDbo;
import com.jalviren.tv.data.dbo.base.StructureDb;
import com.jalviren.tv.util.LanguageUtil;
import com.jalviren.tv.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class MainApplication extends MultiDexApplication {

    public static final int MAX_RECENT_ITEM = 10;
    public static Application app;
    public static OkHttpClient httpClient;
    public static int syncTimeToContent;
    public static int syncTimeToLogin;
    /**
     * Shared flag read and written only through isReload and setReload here; it starts false and
     * onCreate does not reset it.
     */
    public static boolean reload = false;
    public String streamAgent;
    public String credentialIvit;
    public String credentialCsak;
    public String credentialKidp;
    public String credentialAgkt;
    public String credentialCfs;
    public String credentialCbn;
    public Setting setting;
    public List<Episode> objectsParces;


    public static boolean isReload() {
        return reload;
    }

    public static void setReload(boolean reload) {
        MainApplication.reload = reload;
    }

    /**
     * Throws with the localized connection-failure message when offline, so it either returns true
     * or throws and callers never see false.
     */
    public static boolean requireNetwork() throws Exception {
        if (!NetworkUtils.isNetworkConnected(app)) {
            throw new Exception(app.getString(R.string.conect_failure));
        }

        return true;
    }

    public static Context getAppContext() {
        return app;
    }

    /**
     * Builds the client once, on the first call made while connected, and returns that same
     * instance afterwards. It attaches a disk cache of 10 * 1024 * 1024 = 10,485,760 bytes in the
     * app cache directory; if creating the cache throws, the error is logged and the client is
     * built with a null cache. Because requireNetwork throws when offline, this method throws too
     * rather than returning null.
     */
    public static OkHttpClient getHttpClient() throws Exception {
        if (!requireNetwork()) {
            return null;
        }

        if (MainApplication.httpClient == null) {
            Cache cache = null;
            try {
                cache = new Cache(app.getCacheDir(), 10 * 1024 * 1024);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MainApplication.httpClient = new OkHttpClient().newBuilder()
                    .cache(cache)
                    .build();
        }
        return MainApplication.httpClient;
    }

    public static int getSyncTimeToContent() {
        return syncTimeToContent;
    }

    public static int getSyncTimeToLogin() {
        return syncTimeToLogin;
    }

    /**
     * A failure in StructureDb.Inicializa is only logged, and the content cleanup still runs
     * afterwards.
     */
    public final void initDatabase() {
        try {
            StructureDb.Inicializa(getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        cleanContentHistory();
    }

    @Override
    public void attachBaseContext(Context base) {
        LanguagePrefs languagePrefs = new LanguagePrefs(base);
        Locale newLocale = new Locale(languagePrefs.getLanguageLocale());

        // LanguagePrefs is built from base because app has not been assigned yet when this runs.
        super.attachBaseContext(MyContextWrapper.wrap(base, newLocale));
    }

    /**
     * Empties the content table and asks HistoryFactory to remove disabled history entries; any
     * exception is logged and swallowed.
     */
    public void cleanContentHistory() {
        try {
            new ContentDbo().Delete();
            new HistoryFactory(getAppContext()).removeDisable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAgkt() {
        return credentialAgkt;
    }

    public String getCbn() {
        return credentialCbn;
    }

    public String getCfs() {
        return credentialCfs;
    }

    public String getCsak() {
        return credentialCsak;
    }

    public String getIvit() {
        return credentialIvit;
    }

    public String getKidp() {
        return credentialKidp;
    }

    public List<Episode> getObjectsParces() {
        return objectsParces;
    }

    public Setting getSetting() {
        return setting;
    }

    public String getStreamAgent() {
        return streamAgent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        objectsParces = new ArrayList<>();
        // Must be assigned before setLanguage and initDatabase, which reach the context through
        // app.
        MainApplication.app = this;

        if (setting == null) {
            setting = new Setting();
        }

        // Credentials start as empty strings and sync times as 0 until setDataCredents replaces
        // them.
        streamAgent = "";
        credentialIvit = "";
        credentialCsak = "";
        credentialKidp = "";
        credentialAgkt = "";
        credentialCfs = "";
        credentialCbn = "";
        syncTimeToContent = 0;
        syncTimeToLogin = 0;

        setLanguage();
        initDatabase();
    }

    /**
     * The parameter order differs from the field order: credentialAgkt comes second, before
     * credentialIvit. The two sync times go into static fields shared by every caller.
     */
    public void setDataCredents(String streamAgent, String credentialAgkt, String credentialIvit, String credentialCsak, String credentialKidp, String credentialCfs, String credentialCbn, int syncTimeToLogin, int syncTimeToContent) {
        this.streamAgent = streamAgent;
        this.credentialIvit = credentialIvit;
        this.credentialCsak = credentialCsak;
        this.credentialKidp = credentialKidp;
        this.credentialAgkt = credentialAgkt;
        this.credentialCfs = credentialCfs;
        this.credentialCbn = credentialCbn;

        MainApplication.syncTimeToLogin = syncTimeToLogin;
        MainApplication.syncTimeToContent = syncTimeToContent;
    }

    public void setLanguage() {
        try {
            LanguageUtil.changeLanguageType(this, new Locale(new LanguagePrefs(this).getLanguageLocale()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setObjectsParces(List<Episode> objectsParces) {
        this.objectsParces = objectsParces;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public void updateUserData(User user) {
        new UserPrefs(getAppContext()).Update(user);
    }
}
