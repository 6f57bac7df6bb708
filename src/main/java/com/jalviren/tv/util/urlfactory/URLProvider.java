package com.jalviren.tv.util.urlfactory;

/**
 * Enumerator for stream providers
 */
public enum URLProvider {
    GOOGLE,
    YOUTUBE,
    CDN,
    BUNNY,
    OTHER
}
