/*
 * Reads the video id out of a YouTube link: watch?v=ID, youtu.be/ID or embed/ID. A text that is
 * none of these is taken as the id itself.
 */
package com.jalviren.tv.util.youtube;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeData {

    public static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([^?&/#]+)");

    public static String getYouTubeVideoId(String url) {
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : url;
    }
}
