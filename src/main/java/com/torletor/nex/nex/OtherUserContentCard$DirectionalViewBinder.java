/*
 * Connects OtherUserContentCard to the swipe library. bindViews copies the layout's views into the
 * card's package-private fields, bindClick wires share, bookmark and comment-count clicks to card
 * methods, and the swipe hooks forward direction, touch and cancel events to the card.
 * bindSwipeView stores the card's frame so the card can fade it, bindSwipeHead marks the card as
 * top, and resolveView fills it. unbind clears the card's references and the binder's own
 * resolver, after which the forwarding hooks have no resolver to call.
 */
package com.torletor.nex.nex;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

@Keep
public class OtherUserContentCard$DirectionalViewBinder extends SwipeDirectionalViewBinder<OtherUserContentCard, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    /**
     * Default Constructor
     *
     * @param resolver
     */
    public OtherUserContentCard$DirectionalViewBinder(OtherUserContentCard resolver) {
        // Uses the same layout as the card's @Layout annotation.
        super(resolver, R.layout.other_user_content_card, true);
    }

    /**
     * Every cast must match the view's type in other_user_content_card, or binding throws
     * ClassCastException.
     */
    @Override
    protected void bindViews(OtherUserContentCard resolver, SwipePlaceHolderView.FrameView holderView) {
        // The content side comes first in the layout, so its userthumb, username, share and
        // bookmark are the ones found here; the comment side's are found by the comment loader.
        resolver.contentContraintLayout = (ConstraintLayout) holderView.findViewById(R.id.contentContraintLayout);
        resolver.commentLinearLayt = (LinearLayout) holderView.findViewById(R.id.commentLinearLayt);
        resolver.userthumb = (ImageView) holderView.findViewById(R.id.userthumb);
        resolver.username = (TextView) holderView.findViewById(R.id.username);
        resolver.share = (ImageView) holderView.findViewById(R.id.share);
        resolver.bookmark = (ImageView) holderView.findViewById(R.id.bookmark);
        resolver.container = (RelativeLayout) holderView.findViewById(R.id.container);
        resolver.image = (ImageView) holderView.findViewById(R.id.image);
        resolver.youtube = (YouTubePlayerView) holderView.findViewById(R.id.youtube);
        resolver.cardProgress = (ProgressBar) holderView.findViewById(R.id.card_progress);
        resolver.progressBarLineLayout = (LinearLayout) holderView.findViewById(R.id.progressBarLineLayout);
        resolver.myCommentTextVw = (TextView) holderView.findViewById(R.id.myCommentTextVw);
    }

    /**
     * resolver is final so the anonymous listeners can capture it; each listener calls into the
     * card instance bound here.
     */
    @Override
    protected void bindClick(final OtherUserContentCard resolver, SwipePlaceHolderView.FrameView holderView) {
        holderView.findViewById(R.id.share).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.share_click();
            }
        });
        holderView.findViewById(R.id.bookmark).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.bookmark_click();
            }
        });
        holderView.findViewById(R.id.myCommentTextVw).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.commentIconClick();
            }
        });
    }

    @Override
    protected void bindSwipeCancelState() {
        // The card resets the frame's alpha to 1 after a drag that did not swipe out.
        getResolver().onSwipeCancelState();
    }

    @Override
    protected void bindSwipeInDirectional(SwipeDirection direction) {
        // Swipe-in reports only a plain RIGHT or a downward swipe; see onSwipeInDirectional.
        getResolver().onSwipeInDirectional(direction);
    }

    /**
     * State changes without a direction need nothing; the directional hooks carry the reports.
     */
    @Override
    protected void bindSwipeInState() {
    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection direction) {
        getResolver().onSwipeOutDirectional(direction);
    }

    @Override
    protected void bindSwipeOutState() {
    }

    @Override
    protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
        // Called during the drag with the start and current points; the card turns their distance
        // into alpha.
        getResolver().onSwipeTouch(xStart, yStart, xCurrent, yCurrent);
    }

    @Override
    protected void bindSwipingDirection(SwipeDirection direction) {
        getResolver().onSwipingDirection(direction);
    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView swipeView) {
        // This must be set before any touch or cancel report, since both of them set its alpha.
        getResolver().mSwipeView = swipeView;
    }

    @Override
    protected void bindSwipeHead(OtherUserContentCard resolver) {
        // Restarts the card's viewing clock and starts playback of shared content.
        resolver.onTop();
    }

    @Override
    protected void bindLongClick(OtherUserContentCard resolver, SwipePlaceHolderView.FrameView holderView) {
    }

    @Override
    protected void bindSwipeIn(OtherUserContentCard resolver) {
    }

    @Override
    protected void bindSwipeOut(OtherUserContentCard resolver) {
    }

    /**
     * The card does not use its position in the deck.
     */
    @Override
    protected void bindViewPosition(OtherUserContentCard resolver, int position) {
    }

    @Override
    protected void recycleView() {
    }

    @Override
    protected void resolveView(OtherUserContentCard resolver) {
        // Fills the card from its data, including the pictures, caption, bookmark state and
        // comment count.
        resolver.onResolved();
    }

    @Override
    protected void unbind() {
        OtherUserContentCard resolver = getResolver();
        boolean isNullable = isNullable();
        // References are dropped only when the binder is nullable and still holds a card;
        // otherwise nothing changes.
        if(resolver != null && isNullable) {
            resolver.contentContraintLayout = null;
            resolver.commentLinearLayt = null;
            resolver.userthumb = null;
            resolver.username = null;
            resolver.share = null;
            resolver.bookmark = null;
            resolver.container = null;
            resolver.image = null;
            resolver.youtube = null;
            resolver.cardProgress = null;
            resolver.mSwipeView = null;
            resolver.progressBarLineLayout = null;
            resolver.myCommentTextVw = null;
            // Non-view state is cleared too: the context, activity, gesture detector and picture
            // list.
            resolver.mContext = null;
            resolver.activity = null;
            resolver.mViewgestureDetector = null;
            resolver.mContentList = null;
            // Afterwards getResolver returns null.
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}
