/*
 * Plain stand-in for android-youtube-player's PlayerConstants (the player plays YouTube video in a
 * web view and this version is not served): the states a player reports.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

public class PlayerConstants {
    public enum PlayerState {
        UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED
    }
}
