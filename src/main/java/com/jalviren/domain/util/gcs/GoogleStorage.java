/*
 * Signs a Google Cloud Storage object URL on the device, in the V2 query-string form, with the
 * user's HMAC key from MainApplication (access id = streamAgent, secret = credentialAgkt, both
 * encrypted with CryptLib under Certty and the user's ivit IV). The object is the path of the given
 * URL ("/bucket/object") on the host of the jalviren.gcs system property:
 *   {host}{path}?GoogleAccessId={id}&Expires={epoch seconds}&Signature={signature}
 * where signature = Base64(HMAC-SHA256(secret, "GET\n\n\n" + expires + "\n" + path)), URL-encoded.
 */
package com.jalviren.domain.util.gcs;

import android.content.Context;
import android.util.Base64;

import com.jalviren.tv.MainApplication;
import com.jalviren.tv.util.Certty;
import com.jalviren.utils.CryptLib;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GoogleStorage {

    public static String getSignURL(Context context, String url) throws Exception {
        MainApplication application = (MainApplication) context.getApplicationContext();
        CryptLib cryptLib = new CryptLib();
        String deviceCert = Certty.get(context);
        String accessId = cryptLib.decrypt(application.getStreamAgent(), deviceCert, application.getIvit());
        String secret = cryptLib.decrypt(application.getAgkt(), deviceCert, application.getIvit());

        String path = new URI(url).getRawPath();
        long expires = TimeExpiration.generateTimeExpiration();
        String stringToSign = "GET\n\n\n" + expires + "\n" + path;

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String signature = Base64.encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

        return System.getProperty("jalviren.gcs", "https://storage.googleapis.com") + path
                + "?GoogleAccessId=" + URLEncoder.encode(accessId, "UTF-8")
                + "&Expires=" + expires
                + "&Signature=" + URLEncoder.encode(signature, "UTF-8");
    }
}
