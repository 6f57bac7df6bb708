/*
 * Bunny CDN token authentication (SHA-256). The token is
 *   Base64url(SHA-256(securityKey + signaturePath + expires [+ userIp] + parameterData)), no '=',
 * where signaturePath is pathAllowed when given (it then travels as token_path) or the URL path,
 * and parameterData is the token_* parameters sorted by name as key=value joined by '&'. The URL
 * gets ?token=...&{parameters, URL-encoded}&expires=..., or for a directory token the
 * /bcdn_token=...&expires=...&{parameters} prefix before its path. expirationTime is already the
 * epoch second the link expires at.
 */
package com.jalviren.tv.util.urlfactory;

import android.util.Base64;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class TokenSigner {

    public String signUrl(String url, String securityKey, String expirationTime, String userIp, boolean isDirectory,
                          String pathAllowed, String countriesAllowed, String countriesBlocked) throws Exception {
        URI uri = new URI(url);
        String path = uri.getRawPath();
        String signaturePath = path;

        TreeMap<String, String> parameters = new TreeMap<>();
        if (countriesAllowed != null)
            parameters.put("token_countries", countriesAllowed);
        if (countriesBlocked != null)
            parameters.put("token_countries_blocked", countriesBlocked);
        if (pathAllowed != null) {
            signaturePath = pathAllowed;
            parameters.put("token_path", pathAllowed);
        }

        String parameterData = "";
        String parameterDataUrl = "";
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (!parameterData.isEmpty())
                parameterData += "&";
            parameterData += parameter.getKey() + "=" + parameter.getValue();
            parameterDataUrl += "&" + parameter.getKey() + "=" + URLEncoder.encode(parameter.getValue(), "UTF-8");
        }

        String hashableBase = securityKey + signaturePath + expirationTime + (userIp != null ? userIp : "") + parameterData;
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(hashableBase.getBytes(StandardCharsets.UTF_8));
        String token = Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

        String origin = uri.getScheme() + "://" + uri.getRawAuthority();
        if (isDirectory)
            return origin + "/bcdn_token=" + token + "&expires=" + expirationTime + parameterDataUrl + path;
        return origin + path + "?token=" + token + parameterDataUrl + "&expires=" + expirationTime;
    }
}
