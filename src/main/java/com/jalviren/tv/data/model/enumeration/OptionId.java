/*
 * Lists menu and content options with stable integer ids, and maps content options to media type
 * names.
 */
package com.jalviren.tv.data.model.enumeration;

public enum OptionId {

    MOVIE(0),
    SHOW(1),
    SETTING(2),
    BACK(3),

    USER(4),
    INFO(5),
    LOGIN(6),
    DETACH(7),

    SORT(8),
    SPORT(9),
    DOCUMENT(10),
    TV(11),
    MUSIC(12),
    EPISODE(13),

    PREFERENCE(14),
    DATE_EXPIRE(15),
    CREDIT(16),
    FAVORITE(17),
    PARENTAL_CONTROL(18),
    PARENTAL_CONTROL_ACTIVE(19),
    PARENTAL_CONTROL_ALWAY(20),

    LANGUAGE(21),
    DISCOVER(22),
    TERMS(23),
    RADIO(24),
    PASSWORD(25)
    ,TUTORIAL(26)
    ;

    public final int id;

    private OptionId(int value){
        id = value;
    }

    /**
     * Searches all constants in order. Any unknown id falls back to MOVIE rather than null, so a
     * bad id cannot be told apart from 0.
     */
    public static OptionId FromValue(int value){
        OptionId[] values = OptionId.values();
        for (OptionId optionId : values) {
            if (optionId.getValue() == value)
                return optionId;
        }

        return OptionId.MOVIE;
    }

    public int getValue() {
        return id;
    }

    /**
     * SHOW and EPISODE both map to "Serie". SPORT and every non-content option give an empty
     * string, and a null argument throws when switched on.
     */
    public static String getMediaType(OptionId optionId) {
        switch (optionId){
            case MOVIE:
                return "Movie";
            case SHOW:
            case EPISODE:
                return "Serie";
            case DOCUMENT:
                return "Documentary";
            case MUSIC:
                return "Music";
            case DISCOVER:
                return "Discover";
                default:
                    return "";
        }
    }
}
