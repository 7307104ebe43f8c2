/*
 * Binds Card7 into a non-directional swipe stack. It inflates the shared card layout, copies the
 * child views into Card7's fields, and runs Card7.onResolved. Among the swipe events, only cancel
 * is forwarded, where Card7 hides its overlays. Touch and directional swipe callbacks are not
 * wired here, so Card7's overlay tracking and finish or dialog handling only run through the
 * directional binder.
 */
package com.torletor.nex.nex.onboarding;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.torletor.nex.nex.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@Keep
public class Card7$SwipeViewBinder extends SwipeViewBinder<Card7, SwipePlaceHolderView.FrameView, SwipePlaceHolderView
        .SwipeOption, SwipeDecor> {
    /**
     * Uses the same layout resource as the other binders, so the ids in bindViews match.
     */
    public Card7$SwipeViewBinder(Card7 resolver) {
        super(resolver, R.layout.user_onboarding_template_card, true);
    }

    /**
     * onResolved reads fields such as progressBarLineLayout and mSampleImageView, so it needs
     * bindViews to have filled them first.
     */
    protected void resolveView(Card7 resolver) {
        resolver.onResolved();
    }

    protected void recycleView() {
    }

    /**
     * Drops the card's view references once the frame no longer needs this binder.
     */
    protected void unbind() {
        Card7 resolver = this.getResolver();
        boolean nullable = this.isNullable();
        // The fields are cleared only when a resolver is attached and isNullable() is true. All 22
        // view fields are then set to null.
        if(resolver != null && nullable) {
            resolver.contentFrameLayout = null;
            resolver.commentFrameLayout = null;
            resolver.muserOnboardingCardView = null;
            resolver.commentLinearLayt = null;
            resolver.mSampleImageView = null;
            resolver.progressBarLineLayout = null;
            resolver.overlay_left = null;
            resolver.overlay_right = null;
            resolver.overlay_awesome = null;
            resolver.TappointerFinger = null;
            resolver.SwipepointerFinger = null;
            resolver.taphereTxtVw = null;
            resolver.SwipeTxtVw = null;
            resolver.pulsatorLayout = null;
            resolver.tappointerlayt = null;
            resolver.commentpulsator = null;
            resolver.commentTappointerFinger = null;
            resolver.commenttaphereTxtVw = null;
            resolver.commenttappointerlayt = null;
            resolver.commentRecyclerView = null;
            resolver.addcommentBtn = null;
            resolver.commentEdtTxt = null;
            // Detaching the resolver comes after the field clearing, which still needs it.
            // Afterwards getResolver() gives null, so bindSwipeCancelState must not be called.
            this.setResolver(null);
            this.setAnimationResolver(null);
        }
    }

    /**
     * Each view is found by id in the swipe frame and stored in Card7's field of the same role. An
     * absent id leaves that field null, since casting null does not throw.
     */
    protected void bindViews(Card7 resolver, SwipePlaceHolderView.FrameView viewHolder) {
        resolver.contentFrameLayout = (FrameLayout)viewHolder.findViewById(R.id.contentFrameLayout);
        resolver.commentFrameLayout = (FrameLayout)viewHolder.findViewById(R.id.commentFrameLayout);
        resolver.muserOnboardingCardView = (CardView)viewHolder.findViewById(R.id.userOnboardingCardView);
        resolver.commentLinearLayt = (LinearLayout)viewHolder.findViewById(R.id.commentLinearLayt);
        resolver.mSampleImageView = (ImageView)viewHolder.findViewById(R.id.SampleImageView);
        resolver.progressBarLineLayout = (LinearLayout)viewHolder.findViewById(R.id.progressBarLineLayout);
        resolver.overlay_left = (ImageView)viewHolder.findViewById(R.id.overlay_left);
        resolver.overlay_right = (ImageView)viewHolder.findViewById(R.id.overlay_right);
        resolver.overlay_awesome = (ImageView)viewHolder.findViewById(R.id.overlay_awesome);
        resolver.TappointerFinger = (ImageView)viewHolder.findViewById(R.id.TappointerFinger);
        resolver.SwipepointerFinger = (ImageView)viewHolder.findViewById(R.id.SwipepointerFinger);
        resolver.taphereTxtVw = (TextView)viewHolder.findViewById(R.id.taphereTxtVw);
        resolver.SwipeTxtVw = (TextView)viewHolder.findViewById(R.id.SwipeTxtVw);
        // Here the id is pulsator while the field is pulsatorLayout.
        resolver.pulsatorLayout = (PulsatorLayout)viewHolder.findViewById(R.id.pulsator);
        resolver.tappointerlayt = (FrameLayout)viewHolder.findViewById(R.id.tappointerlayt);
        resolver.commentpulsator = (PulsatorLayout)viewHolder.findViewById(R.id.commentpulsator);
        resolver.commentTappointerFinger = (ImageView)viewHolder.findViewById(R.id.commentTappointerFinger);
        resolver.commenttaphereTxtVw = (TextView)viewHolder.findViewById(R.id.commenttaphereTxtVw);
        resolver.commenttappointerlayt = (FrameLayout)viewHolder.findViewById(R.id.commenttappointerlayt);
        resolver.commentRecyclerView = (RecyclerView)viewHolder.findViewById(R.id.commentRecyclerView);
        resolver.addcommentBtn = (ImageView)viewHolder.findViewById(R.id.addcommentBtn);
        resolver.commentEdtTxt = (EditText)viewHolder.findViewById(R.id.commentEdtTxt);
    }

    protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {
    }

    protected void bindClick(Card7 resolver, SwipePlaceHolderView.FrameView fview) {
    }

    protected void bindLongClick(Card7 resolver, SwipePlaceHolderView.FrameView fview) {
    }

    protected void bindSwipeHead(Card7 resolver) {
    }

    protected void bindSwipeOut(Card7 resolver) {
    }

    protected void bindSwipeIn(Card7 resolver) {
    }

    /**
     * Resets all three overlay alphas to 0 when a drag is abandoned.
     */
    protected void bindSwipeCancelState() {
        this.getResolver().onSwipeCancelState();
    }

    protected void bindSwipeInState() {
    }

    protected void bindSwipeOutState() {
    }

    /**
     * Left empty: Card7 takes its image index from saved preferences, not from its position in the
     * stack.
     */
    protected void bindViewPosition(Card7 resolver, int viewPosition) {
    }
}
