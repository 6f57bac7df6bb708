/*
 * Holds language codes as string constants, each a three-letter upper-case string except NEUTRAL.
 */
package com.jalviren.tv.data.model;

public class Language {
    public static final String INGLISH = "ING";
    public static final String KOREA = "KOR";
    public static final String PORTUGUESE = "POR";
    public static final String THAI = "THA";
    public static final String JAPON = "JAP";
    public static final String SPANISH = "ESP";
    public static final String TURKEY = "TUR";
    public static final String RUSSIAN = "RUS";
    /**
     * The only code that is not three letters and contains a slash, so code that assumes a
     * three-letter format must treat it apart.
     */
    public static final String NEUTRAL = "N/A";
    public static final String CHINA = "CHI";
    public static final String DEUTSCH = "DEU";
    public static final String FRANSH = "FRA";
    public static final String ITALIAN = "ITA";
    public static final String HINDI = "HIN";
}
