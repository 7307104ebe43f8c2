/*
 * Binds a UserContentCard to a frame in the PlaceHolderView swipe stack, the non-directional
 * counterpart of the directional binder. bindViews and bindClick fill the card's widget fields and
 * route five tap targets to it. bindSwipeView gives the card its frame, and resolveView triggers
 * onResolved, which needs the fields already bound. Only the cancel hook forwards swipe events, so
 * this binder never calls the card's direction or touch callbacks and never fades the card, though
 * cancel still resets alpha to 1. unbind drops the card's view and state references.
 */
package com.torletor.nex.nex;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

@Keep
public class UserContentCard$SwipeViewBinder extends SwipeViewBinder<UserContentCard, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    /**
     * Default Constructor
     *
     * @param resolver
     */
    public UserContentCard$SwipeViewBinder(UserContentCard resolver) {
        // Uses the user_content_card layout named in the card's @Layout annotation.
        super(resolver, R.layout.user_content_card, true);
    }

    @Override
    protected void bindViews(UserContentCard resolver, SwipePlaceHolderView.FrameView holderView) {
        // Every lookup is cast to the card field's type; a mismatched widget throws
        // ClassCastException, and a missing id stores null.
        resolver.contentContraintLayout = (ConstraintLayout) holderView.findViewById(R.id.contentContraintLayout);
        resolver.commentLinearLayt = (LinearLayout) holderView.findViewById(R.id.commentLinearLayt);
        resolver.userthumb = (ImageView) holderView.findViewById(R.id.userthumb);
        resolver.username = (TextView) holderView.findViewById(R.id.username);
        resolver.share = (ImageView) holderView.findViewById(R.id.share);
        resolver.edit = (ImageView) holderView.findViewById(R.id.edit);
        resolver.container = (RelativeLayout) holderView.findViewById(R.id.container);
        resolver.image = (ImageView) holderView.findViewById(R.id.image);
        // Some ids differ from the field names, such as commentRecyclerView for mRecyclerView and
        // card_progress for cardProgress.
        resolver.mRecyclerView = (RecyclerView) holderView.findViewById(R.id.commentRecyclerView);
        resolver.mCommentEditText = (EditText) holderView.findViewById(R.id.commentEdtTxt);
        resolver.mCommentLinearLayout = (LinearLayout) holderView.findViewById(R.id.commentLinLayt);
        resolver.mAddCommentBtn = (ImageView) holderView.findViewById(R.id.addcommentBtn);
        resolver.video = (VideoView) holderView.findViewById(R.id.video);
        resolver.web = (WebView) holderView.findViewById(R.id.web);
        resolver.youtube = (YouTubePlayerView) holderView.findViewById(R.id.youtube);
        resolver.youtubeImageView = (Button) holderView.findViewById(R.id.youtubeImageView);
        resolver.views = (TextView) holderView.findViewById(R.id.views);
        resolver.likes = (TextView) holderView.findViewById(R.id.likes);
        resolver.up_likes = (TextView) holderView.findViewById(R.id.up_likes);
        resolver.cardProgress = (ProgressBar) holderView.findViewById(R.id.card_progress);
        resolver.caption = (TextView) holderView.findViewById(R.id.caption);
        resolver.progressBarLineLayout = (LinearLayout) holderView.findViewById(R.id.progressBarLineLayout);
        resolver.myCommentTextVw = (TextView) holderView.findViewById(R.id.myCommentTextVw);
    }

    /**
     * Each anonymous listener captures the final resolver and only calls the card's matching
     * public method.
     */
    @Override
    protected void bindClick(final UserContentCard resolver, SwipePlaceHolderView.FrameView holderView) {
        holderView.findViewById(R.id.edit).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.edit_click();
            }
        });
        holderView.findViewById(R.id.share).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.share_click();
            }
        });
        holderView.findViewById(R.id.myCommentTextVw).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.commentIconClick();
            }
        });
        // The like listeners sit on the icons likesimg and up_likesim, not on the likes and
        // up_likes count texts bound above.
        holderView.findViewById(R.id.likesimg).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.likesIconClick();
            }
        });
        holderView.findViewById(R.id.up_likesim).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.awesomeIconClick();
            }
        });
    }

    @Override
    protected void bindSwipeCancelState() {
        // The card sets mSwipeView's alpha back to 1, so bindSwipeView must have run before a
        // cancel arrives.
        getResolver().onSwipeCancelState();
    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView swipeView) {
        // Hands the frame to the card; it is the view onSwipeCancelState resets.
        getResolver().mSwipeView = swipeView;
    }

    @Override
    protected void bindSwipeHead(UserContentCard resolver) {
        resolver.onTop();
    }

    @Override
    protected void bindLongClick(UserContentCard resolver, SwipePlaceHolderView.FrameView holderView) {
    }

    @Override
    protected void bindSwipeIn(UserContentCard resolver) {
    }

    @Override
    protected void bindSwipeInState() {
    }

    @Override
    protected void bindSwipeOut(UserContentCard resolver) {
    }

    @Override
    protected void bindSwipeOutState() {
    }

    @Override
    protected void bindViewPosition(UserContentCard resolver, int position) {
    }

    @Override
    protected void recycleView() {
    }

    @Override
    protected void resolveView(UserContentCard resolver) {
        // Starts the card's data binding and loads; the card reads the widget fields that
        // bindViews set.
        resolver.onResolved();
    }

    @Override
    protected void unbind() {
        UserContentCard resolver = getResolver();
        boolean isNullable = isNullable();
        // Clears only when a card is attached and isNullable() is true; a repeated call sees a
        // null resolver and returns.
        if(resolver != null && isNullable) {
            resolver.contentContraintLayout = null;
            resolver.commentLinearLayt = null;
            resolver.userthumb = null;
            resolver.username = null;
            resolver.share = null;
            resolver.edit = null;
            resolver.container = null;
            resolver.image = null;
            resolver.mRecyclerView = null;
            resolver.mCommentEditText = null;
            resolver.mCommentLinearLayout = null;
            resolver.mAddCommentBtn = null;
            resolver.video = null;
            resolver.web = null;
            resolver.youtube = null;
            resolver.youtubeImageView = null;
            resolver.views = null;
            resolver.likes = null;
            resolver.up_likes = null;
            resolver.cardProgress = null;
            resolver.caption = null;
            resolver.mSwipeView = null;
            resolver.progressBarLineLayout = null;
            resolver.myCommentTextVw = null;
            // State fields are dropped as well, so a comment count that returns after unbind finds
            // myCommentTextVw null and is ignored.
            resolver.mContext = null;
            resolver.activity = null;
            resolver.mViewgestureDetector = null;
            resolver.mContentList = null;
            // After the card is detached getResolver() returns null, so the forwarding hooks must
            // not run after this.
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}
