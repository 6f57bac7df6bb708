/*
 * Turns a stored video address into a playable URL for one of several stream providers and hands
 * it to an ExtractorListener. The constructor reads defaults from the app Setting; for internal
 * links it prefixes the configured base URL and picks the provider from a one-letter setting code,
 * overriding the provider argument. extractor stores the listener and dispatches to one resolve
 * method, and every resolve failure goes through handleFailure, which can retry once with the
 * default video through Google signing. Google and YouTube resolution run on the UI thread, while
 * CDN, Bunny and plain URLs resolve on the calling thread.
 */
package com.jalviren.tv.util.urlfactory;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.NonNull;

import com.jalviren.domain.util.gcs.GoogleStorage;
import com.jalviren.domain.util.gcs.TimeExpiration;
import com.jalviren.entity.Setting;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.util.Certty;
import com.jalviren.tv.util.youtube.YouTubeExtractor;
import com.jalviren.utils.CryptLib;

import java.net.URI;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;

/**
 * Resolves a playable URL for the configured stream provider.
 */

public class URLFactory {

    public Activity            activity;
    /**
     * Set by extractor; the resolve methods call it, so they must only run after extractor.
     */
    public ExtractorListener   listener;
    public String              url;
    public URLProvider         provider;
    /**
     * Fallback video address; it stays empty if the settings cannot be read, which disables
     * fallback.
     */
    public String              videoDefault            = "";
    /**
     * Allows one retry with videoDefault; handleFailure clears it before retrying.
     */
    public Boolean             fallbackEnabled;

    /** Option to validate url origin*/
    public static String LINK_INTERNAL = "I";
    /**
     * Any link value other than LINK_INTERNAL leaves url and provider exactly as passed in.
     */
    public static String LINK_EXTERNAL = "E";

    public URLFactory(Activity activity, String url, URLProvider provider, String link){
        this.activity           = activity;
        this.url                = url;
        this.provider           = provider;
        this.fallbackEnabled    = false;

        // These stay empty if the Setting cannot be read, so an internal link then gets an empty
        // url from joinUrl and provider OTHER.
        String  contentUrlBase       = "";
        String  contentProvider      = "";
        try {
            Setting setting     = ((MainApplication) activity.getApplication()).getSetting();
            videoDefault        = setting.getVideoDefault();
            contentUrlBase      = setting.getContentUrlBase();
            contentProvider     = setting.getContentProvider();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        if(link.equals(LINK_INTERNAL)){

            this.url = joinUrl(contentUrlBase, url);

            switch(contentProvider){
                case "G": this.provider = URLProvider.GOOGLE;    break;
                case "Y": this.provider = URLProvider.YOUTUBE;   break;
                case "C": this.provider = URLProvider.CDN;       break;
                case "B": this.provider = URLProvider.BUNNY;     break;
                default:  this.provider = URLProvider.OTHER;
            }
        }

    }

    public URLFactory(Activity activity, String url, URLProvider provider, String link, Boolean fallbackEnabled){
        this(activity, url, provider, link);
        // Replaces the false set by the delegated constructor.
        this.fallbackEnabled = fallbackEnabled;
    }

    public final void resolveGoogleUrl() {
        // Signing runs inside runOnUiThread, so the listener is called on the UI thread; a null or
        // empty signed URL counts as failure.
        activity.runOnUiThread(() -> {
            try {
                String signedUrl    = GoogleStorage.getSignURL(activity, url);
                if(signedUrl == null || signedUrl.isEmpty()){
                    handleFailure(activity.getString(R.string.player_custom_error));
                } else{
                    listener.onSuccess(signedUrl);
                }
            } catch (Exception e) {
                handleFailure(e.getMessage());
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    public final void resolveYouTube() {

        activity.runOnUiThread(() -> {
            try {

                new YouTubeExtractor(activity, url, new YouTubeExtractor.ExtractorListener() {
                    @Override
                    public void onSuccess(String videoUrl) {
                        listener.onSuccess(videoUrl);
                    }

                    @Override
                    public void onFailure(String error) {
                        // The extractor's own error text is dropped and replaced by the generic
                        // player error.
                        handleFailure(activity.getString(R.string.player_custom_error));
                    }
                });
            } catch (Exception e) {
                handleFailure(e.getMessage());
            }
        });
    }

    public final void resolveCdnUrl() {
        try {
            MainApplication application     = ((MainApplication) activity.getApplicationContext());
            CryptLib cryptLib               = new CryptLib();
            String deviceCert               = Certty.get(activity);
            String cfk                      = cryptLib.decrypt(application.getCfs(), deviceCert, application.getIvit());

            URI uri             = new URI(url);
            String protocol     = uri.getScheme();
            String host         = uri.getRawAuthority();
            String path         = uri.getPath();

            String signedUrl    = protocol + "://" + host;
            Long timeExpire     = TimeExpiration.generateTimeExpiration();
            String exp          = timeExpire.toString();
            String hashString   = exp + path + cfk;

            MessageDigest m     = MessageDigest.getInstance("MD5");
            m.update(hashString.getBytes("UTF-8"));
            byte[] publicDigest = m.digest();
            byte[] signature    = Base64.encodeBase64(publicDigest, false);
            String b64          = new String(signature);
            // Maps to the URL-safe Base64 alphabet so the signature fits in a query string; the
            // false argument only disables chunking, so "=" padding is kept.
            b64                 = b64.replace("+", "-").replace("/", "_");

            signedUrl = String.format("%s%s?secure=%s,%s", signedUrl, path, b64, exp);

            listener.onSuccess(signedUrl);
        } catch (Exception e) {
            handleFailure(e.getMessage());
        }
    }

    /**
     * Returns "" whenever urlBase is empty, ignoring url; otherwise keeps one slash between the
     * parts, e.g. "host/media" and "/a.mp4" give "host/media/a.mp4", and an empty url gives
     * "host/media/". Only one leading slash is stripped, so "//a.mp4" gives "host/media//a.mp4".
     */
    public final String joinUrl(String urlBase, String url){

        String urlReturn    = "";

        if(!urlBase.equals("")){

            if(!urlBase.substring(urlBase.length() - 1, urlBase.length()).equals("/")){
                urlBase += "/";
            }

            urlReturn   = urlBase;

            if(!url.equals("")){
                if(url.substring(0, 1).equals("/")){
                    url = url.substring(1);
                }
                urlReturn   += url;
            }
        }

        return urlReturn;
    }

    /**
     * Strips query and fragment; if getCbn is empty the stripped URL is returned unsigned,
     * otherwise that value is decrypted with the device certificate and TokenSigner signs the URL
     * with a fresh expiry.
     */
    public final void resolveBunnyUrl(){
        try {

            URI             givenUrl        = new URI(url);
            String          protocol        = givenUrl.getScheme();
            String          host            = givenUrl.getRawAuthority();
            String          path            = givenUrl.getPath();
            String          url_return      = protocol + "://" + host + path;
            MainApplication application     = ((MainApplication) activity.getApplicationContext());
            String          bnn             = application.getCbn();

            if(bnn.equals("")){
                listener.onSuccess(url_return);
            } else{
                CryptLib        cryptLib        = new CryptLib();
                String          deviceCert      = Certty.get(activity);
                String          tokenAuth       = cryptLib.decrypt(bnn, deviceCert, application.getIvit());

                Long            timeExpire      = TimeExpiration.generateTimeExpiration();
                String          signedUrl       = (new TokenSigner()).signUrl(url_return, tokenAuth,
                        timeExpire.toString(), null, false, "/", null, null);
                listener.onSuccess(signedUrl);
            }

        } catch (Exception e) {
            handleFailure(e.getMessage());
        }
    }

    /**
     * Only null counts as failure; an empty string is passed through as a success.
     */
    public final void resolveOriginalUrl() {
        if (url == null) {
            handleFailure(activity.getString(R.string.player_custom_error));
        } else {
            listener.onSuccess(url);
        }
    }

    /**
     * The flag is cleared before retrying, so a failure of the fallback itself goes to the
     * listener instead of recursing. The retry always uses Google signing, whatever the original
     * provider was.
     */
    public final void handleFailure(String message) {
        if (fallbackEnabled && !videoDefault.isEmpty()) {
            fallbackEnabled = false;
            url = videoDefault;
            resolveGoogleUrl();
        } else {
            listener.onFailure(message);
        }
    }

    /**
     * Resolves the URL for the current provider.
     *
     * @param listener Receives the URL on success or an error message on failure
     */
    public void extractor(@NonNull ExtractorListener listener) {
        this.listener = listener;
        // provider must be non-null, since switching on a null enum throws NullPointerException.
        switch (provider) {
            case GOOGLE:
                resolveGoogleUrl();
                break;
            case YOUTUBE:
                resolveYouTube();
                break;
            case CDN:
                resolveCdnUrl();
                break;
            case BUNNY:
                resolveBunnyUrl();
                break;
            case OTHER:
                resolveOriginalUrl();
                break;
        }
    }

    /**
     * Event Extractor Listener
     */
    public interface ExtractorListener {
        void onSuccess(String url);
        void onFailure(String error);
    }

}
