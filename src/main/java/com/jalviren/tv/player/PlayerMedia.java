/*
 * The kinds of media track a user can choose for playback: the video quality, the audio language
 * and the subtitle (text) track.
 */
package com.jalviren.tv.player;

public enum PlayerMedia {
    VIDEO,
    AUDIO,
    TEXT
}
