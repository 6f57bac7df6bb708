/*
 * Builds display strings from Content entities. For each audio code of one content it appends the
 * language description and the content's quality joined by a hyphen. The list helpers run that
 * over many contents, or collect their qualities into a list the caller supplies.
 */
package com.jalviren.tv.data.model;

import android.content.Context;

import com.jalviren.entity.Content;
import com.jalviren.tv.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentUtil {
    /**
     * For example, a content with two audio codes adds two entries, each formatted as
     * description-quality. Entries are appended, so anything already in audioArray is kept.
     */
    public static void appendAudioDescriptions(Context context, Content content, ArrayList<String> audioArray){
            for (String audio : content.getAudio()) {
                audioArray.add(
                    String.format("%s-%s",
                            LanguageUtil.getLanguageDescription(context, audio),
                            content.getQuality()
                    ));
            }
    }

    public static ArrayList<String> setAudioArray(Context context, List<Content> contents, ArrayList<String> audioList){
        if(audioList == null) audioList = new ArrayList<>();
        for(Content c: contents){
            appendAudioDescriptions(context, c, audioList);
        }
        return audioList;
    }

    /**
     * Adds one entry per content in list order, keeping duplicates.
     */
    public static ArrayList<String> setQualityArray(List<Content> contents, ArrayList<String> qualityArray){
        if(qualityArray == null) qualityArray = new ArrayList<>();

        for(Content c : contents){
            qualityArray.add(c.getQuality());
        }
        return qualityArray;
    }
}
