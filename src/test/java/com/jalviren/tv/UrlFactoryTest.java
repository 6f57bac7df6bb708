/*
 * URLFactory's rules: the Google Cloud Storage V2 signature (HMAC-SHA256 with the user's secret),
 * the CDN "secure" MD5 parameter and the Bunny SHA-256 token, each checked against the user's key
 * from the data file; the YouTube link resolved by the video-information server; a plain link and
 * an internal one joined to the content base; and the fallback to the signed default video.
 */
package com.jalviren.tv;

import com.jalviren.tv.util.urlfactory.URLFactory;
import com.jalviren.tv.util.urlfactory.URLProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UrlFactoryTest {

    public AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        // demo's keys in the data file: chak stub-access-key, chsi stub-secret, cfv stub-cdn-key, cbn stub-bunny-key.
        DetailsTest.start(driver, "demo", "demo2024");
    }

    public String resolve(String url, URLProvider provider, String link, boolean fallback) {
        String[] out = new String[1];
        new URLFactory(driver.front(), url, provider, link, fallback).extractor(new URLFactory.ExtractorListener() {
            public void onSuccess(String resolved) {
                out[0] = resolved;
            }

            public void onFailure(String error) {
                out[0] = "failure: " + error;
            }
        });
        for (int t = 0; t < 50 && out[0] == null; t++) {
            driver.run(100);
        }
        return out[0];
    }

    /** The expiry the signed URL carries: about six hours from now. */
    public static String expires(String url, String regex) {
        Matcher m = Pattern.compile(regex).matcher(url);
        assertTrue(url, m.find());
        long left = Long.parseLong(m.group(1)) - System.currentTimeMillis() / 1000;
        assertTrue(url, Math.abs(left - 6 * 3600) < 600);
        return m.group(1);
    }

    @Test
    public void signedProvidersCarryTheKeysSignature() throws Exception {
        String google = resolve("https://anything.example/data/video.mp4", URLProvider.GOOGLE, URLFactory.LINK_EXTERNAL, false);
        String exp = expires(google, "Expires=(\\d+)");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("stub-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String sign = Base64.getEncoder().encodeToString(mac.doFinal(("GET\n\n\n" + exp + "\n/data/video.mp4").getBytes(StandardCharsets.UTF_8)));
        assertEquals(AppDriver.server.url() + "gcs/data/video.mp4?GoogleAccessId=stub-access-key&Expires=" + exp
                + "&Signature=" + URLEncoder.encode(sign, "UTF-8"), google);

        // The content base has a port, which the CDN and Bunny addresses keep: the replacement serves them.
        String video = AppDriver.server.url() + "data/video.mp4";
        String cdn = resolve(video, URLProvider.CDN, URLFactory.LINK_EXTERNAL, false);
        exp = expires(cdn, ",(\\d+)$");
        byte[] md5 = MessageDigest.getInstance("MD5").digest((exp + "/data/video.mp4stub-cdn-key").getBytes(StandardCharsets.UTF_8));
        String secure = Base64.getEncoder().encodeToString(md5).replace("+", "-").replace("/", "_");
        assertEquals(video + "?secure=" + secure + "," + exp, cdn);
        assertEquals(200, ((HttpURLConnection) new URL(cdn).openConnection()).getResponseCode());

        String bunny = resolve(video + "?x=1", URLProvider.BUNNY, URLFactory.LINK_EXTERNAL, false);
        exp = expires(bunny, "expires=(\\d+)$");
        byte[] sha = MessageDigest.getInstance("SHA-256").digest(("stub-bunny-key/" + exp + "token_path=/").getBytes(StandardCharsets.UTF_8));
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(sha);
        assertEquals(video + "?token=" + token + "&token_path=%2F&expires=" + exp, bunny);
        assertEquals(200, ((HttpURLConnection) new URL(bunny).openConnection()).getResponseCode());
    }

    @Test
    public void youtubePlainInternalAndFallback() {
        String video = AppDriver.server.url() + "data/video.mp4";
        assertEquals(video, resolve("https://www.youtube.com/watch?v=jvTutorial1", URLProvider.YOUTUBE, URLFactory.LINK_EXTERNAL, false));
        assertEquals("http://other.example/a.mp4", resolve("http://other.example/a.mp4", URLProvider.OTHER, URLFactory.LINK_EXTERNAL, false));
        // An internal link joins the setting's content base and takes its provider ("" = plain).
        assertEquals(video, resolve("/video.mp4", URLProvider.GOOGLE, URLFactory.LINK_INTERNAL, false));

        assertEquals("failure: No se pudo reproducir el contenido.",
                resolve("https://www.youtube.com/watch?v=unknown", URLProvider.YOUTUBE, URLFactory.LINK_EXTERNAL, false));
        // With the fallback, a link that fails plays the setting's default video, signed for storage.
        assertTrue(resolve("https://www.youtube.com/watch?v=unknown", URLProvider.YOUTUBE, URLFactory.LINK_EXTERNAL, true)
                .startsWith(AppDriver.server.url() + "gcs/data/video.mp4?GoogleAccessId=stub-access-key&Expires="));
    }
}
