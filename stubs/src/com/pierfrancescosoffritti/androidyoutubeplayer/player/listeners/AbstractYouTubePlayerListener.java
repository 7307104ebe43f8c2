/*
 * Plain stand-in for android-youtube-player's AbstractYouTubePlayerListener (the player plays
 * YouTube video in a web view and this version is not served): a player listener whose methods do
 * nothing until overridden.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import android.support.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;

public abstract class AbstractYouTubePlayerListener {
    /**
     * This stub has only these two callbacks, while the library's listener also has others, such
     * as onError and onCurrentSecond.
     */
    public void onReady() {
    }

    public void onStateChange(@NonNull PlayerConstants.PlayerState state) {
    }
}
