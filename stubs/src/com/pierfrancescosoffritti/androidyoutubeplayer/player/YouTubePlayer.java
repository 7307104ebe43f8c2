/*
 * Plain stand-in for android-youtube-player's YouTubePlayer (the player plays YouTube video in a
 * web view and this version is not served). It plays nothing: it keeps the cued video and its
 * state, tells its listeners when the state changes, and hands both out for a look.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {
    private final List<AbstractYouTubePlayerListener> mListeners = new ArrayList<>();
    private PlayerConstants.PlayerState mState = PlayerConstants.PlayerState.UNSTARTED;
    private String mVideoId;
    private boolean mReleased;

    YouTubePlayer() {
    }

    /**
     * The player is ready at once, so a new listener gets onReady straight away.
     */
    public boolean addListener(AbstractYouTubePlayerListener listener) {
        boolean added = mListeners.add(listener);
        if (!mReleased) {
            listener.onReady();
        }
        return added;
    }

    public void cueVideo(String videoId, float startSeconds) {
        // startSeconds is dropped and the state turns VIDEO_CUED at once in this stub, while the
        // library's player cues the video in its web view and reports the state only when that
        // player does.
        mVideoId = videoId;
        setState(PlayerConstants.PlayerState.VIDEO_CUED);
    }

    public void play() {
        if (mVideoId != null) {
            setState(PlayerConstants.PlayerState.PLAYING);
        }
    }

    public void pause() {
        if (mState == PlayerConstants.PlayerState.PLAYING) {
            setState(PlayerConstants.PlayerState.PAUSED);
        }
    }

    void release() {
        mReleased = true;
        mListeners.clear();
    }

    public String getVideoId() {
        return mVideoId;
    }

    public PlayerConstants.PlayerState getState() {
        return mState;
    }

    public boolean isReleased() {
        return mReleased;
    }

    private void setState(PlayerConstants.PlayerState state) {
        if (mReleased) {
            return;
        }
        mState = state;
        for (AbstractYouTubePlayerListener listener : new ArrayList<>(mListeners)) {
            listener.onStateChange(state);
        }
    }
}
