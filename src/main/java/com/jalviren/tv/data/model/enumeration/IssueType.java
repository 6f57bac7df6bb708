/*
 * Holds the text labels for the two issue kinds, video and trailer.
 */
package com.jalviren.tv.data.model.enumeration;

public class IssueType {
    public final static String VIDEO   = "Video";
    public final static String TRAILER = "Trailer";
}
