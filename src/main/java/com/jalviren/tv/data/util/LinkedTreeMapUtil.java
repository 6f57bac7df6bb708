/*
 * Reads typed values from Gson LinkedTreeMaps by converting each value's string form. A missing
 * key gives false, 0, an empty string or the current time, and the number and date readers also
 * fall back to these when conversion fails.
 */
package com.jalviren.tv.data.util;

import com.jalviren.tv.util.ISO8601DateParser;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Date;

public class LinkedTreeMapUtil {

    public static Boolean getBoolean(LinkedTreeMap<String, Object> map , String key){

        Boolean result = false;

        if ( map.containsKey( key)){
            result = Boolean.parseBoolean(map.get(key).toString());
        }

        return result;

    }


    public static int getInteger(LinkedTreeMap<String, Object> map , String key){

        int result = 0;

        try {

            if ( map.containsKey( key)){
                // Gson holds JSON numbers as doubles, so "12.0" is parsed as double first. The cast
                // truncates, turning 12.9 into 12.
                result = (int)Double.parseDouble(map.get(key).toString());
            }
        }catch (Exception e){

        }

        return result;

    }

    public static long getLong(LinkedTreeMap<String, Object> map , String key){

        long result = 0;

        try {

            if ( map.containsKey( key)){
                // Gson holds JSON numbers as doubles, so "12.0" is parsed as double first.
                result = (long)Double.parseDouble(map.get(key).toString());
            }
        }catch (Exception e){

        }

        return result;

    }

    public static String getString(LinkedTreeMap<String, Object> map , String key){

        String result = "";

        // A key that is present with a null value also yields the empty string.
        if ( map.containsKey( key) && map.get(key) != null){
            result = map.get(key).toString();
        }

        return result;

    }

    public static Date getDate(LinkedTreeMap<String, Object> map , String key){

        // Defaults to the time of the call, so a missing or unparseable date reads as now.
        Date date = new Date();

        if ( map.containsKey( key)){
            try {
                date = ISO8601DateParser.parse(map.get(key).toString());
            }catch (Exception e){

            }
        }

        return date;
    }

}
