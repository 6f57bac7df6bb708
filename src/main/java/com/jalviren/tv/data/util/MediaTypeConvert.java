/*
 * Maps fixed media type labels to localized string resources in upper case. An unknown label gives
 * an empty string.
 */
package com.jalviren.tv.data.util;

import android.content.Context;

import com.jalviren.tv.R;

public class MediaTypeConvert {

    public class Type {
    }

    public static String Translater(Context context,String value){
        String output = "";
        // Matching is exact and case sensitive, and a null value throws from the switch.
        switch (value){

            case "PELICULA":
                output = context.getString(R.string.movie);
                break;
            case "DOCUMENTAL":
                output = context.getString(R.string.documentary);
                break;
            case "MUSICA":
                output = context.getString(R.string.concert);
                break;
            case "SERIE":
                output = context.getString(R.string.show);
                break;
            case "TV EN VIVO":
                output = context.getString(R.string.tvs);
                break;

        }
        return output.toUpperCase();
    }
}
