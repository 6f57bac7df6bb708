/*
 * Static presets of DetailOption, one per content kind, each a new instance. Movie, episode and
 * documentary show action and trailer. Music shows action only. TV sets only the tv flag. Discover
 * also hides favorite, and serie turns everything off.
 */
package com.jalviren.tv.data.logic.detail.base;

public class DetailOptionConfig {

    public static DetailOption getForMovie(){
        return new DetailOption(true, false, true);
    }

    public static DetailOption getForTv(){
        return new DetailOption(false, true, false);
    }


    public static DetailOption getForEpisode(){
        return new DetailOption(true, false, true);
    }

    public static DetailOption getForDocumentary(){
        return new DetailOption(true, false, true);
    }

    public static DetailOption getForMusic(){
        return new DetailOption(true, false, false);
    }

    public static DetailOption getForDisvocer(){
        return new DetailOption(true, false, false, false);
    }


    public static DetailOption getForSerie(){
        return new DetailOption(false, false, false);
    }
}
