/*
 * Plain stand-in for android-youtube-player's YouTubePlayerView (the player plays YouTube video in
 * a web view and this version is not served). It shows a dark frame, hands out a YouTubePlayer
 * stand-in on initialize, and follows its lifecycle owner: pause on stop, release on destroy.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.ui.PlayerUIController;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {
    private final PlayerUIController mPlayerUIController = new PlayerUIController();
    private YouTubePlayer mYouTubePlayer;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public PlayerUIController getPlayerUIController() {
        return mPlayerUIController;
    }

    /**
     * Hands the player to the listener at once.
     */
    public void initialize(YouTubePlayerInitListener youTubePlayerInitListener, boolean handleNetworkEvents) {
        // handleNetworkEvents is ignored in this stub, while in the library true makes the view
        // watch connectivity and reload the player when the network comes back.
        if (mYouTubePlayer != null) {
            mYouTubePlayer.release();
        }
        mYouTubePlayer = new YouTubePlayer();
        youTubePlayerInitListener.onInitSuccess(mYouTubePlayer);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        if (mYouTubePlayer != null) {
            mYouTubePlayer.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (mYouTubePlayer != null) {
            mYouTubePlayer.release();
            mYouTubePlayer = null;
        }
    }
}
