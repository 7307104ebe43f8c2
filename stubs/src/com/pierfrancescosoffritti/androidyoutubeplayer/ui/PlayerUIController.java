/*
 * Plain stand-in for android-youtube-player's PlayerUIController (the player plays YouTube video
 * in a web view and this version is not served): the stand-in player draws no controls, so these
 * switches only record what was asked.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.ui;

public class PlayerUIController {
    private boolean mShowDuration = true;
    private boolean mShowCurrentTime = true;
    private boolean mShowYouTubeButton = true;
    private boolean mShowFullscreenButton = true;
    private boolean mShowSeekBar = true;

    public void showDuration(boolean show) {
        mShowDuration = show;
    }

    public void showCurrentTime(boolean show) {
        mShowCurrentTime = show;
    }

    public void showYouTubeButton(boolean show) {
        mShowYouTubeButton = show;
    }

    public void showFullscreenButton(boolean show) {
        mShowFullscreenButton = show;
    }

    public void showSeekBar(boolean show) {
        mShowSeekBar = show;
    }
}
