/*
 * Plain stand-in for android-youtube-player's YouTubePlayerInitListener (the player plays YouTube
 * video in a web view and this version is not served).
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import android.support.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;

public interface YouTubePlayerInitListener {
    void onInitSuccess(@NonNull YouTubePlayer youTubePlayer);
}
