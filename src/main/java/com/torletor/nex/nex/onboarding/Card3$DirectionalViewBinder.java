/*
 * Connects a Card3 to a swipe card that reports swipe direction, built from the
 * user_onboarding_template_card layout. bindViews copies the layout's views into Card3's fields,
 * and resolveView then lets Card3 set itself up from them. Cancel, directional in/out and
 * touch-move events are passed on to Card3, whose handlers read those same fields. unbind drops
 * the view references and the resolver link when nullable; every other hook is empty.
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
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.torletor.nex.nex.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@Keep
public class Card3$DirectionalViewBinder extends SwipeDirectionalViewBinder<Card3, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

     /**
      * Every Card3 binder in this package uses this layout id, so each id looked up in bindViews
      * must exist in that layout.
      */
     public Card3$DirectionalViewBinder(Card3 resolver) {
        super(resolver, R.layout.user_onboarding_template_card, true);
    }

    @Override
    protected void resolveView(Card3 resolver) {
        // Card3.onResolved dereferences progressBarLineLayout, mSampleImageView and other bound
        // fields, so bindViews must have filled them before this call or it fails with a
        // NullPointerException.
        resolver.onResolved();
    }

    @Override
    protected void bindViewPosition(Card3 resolver, int position) {
    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView root) {
    }

    @Override
    protected void bindClick(Card3 resolver, SwipePlaceHolderView.FrameView root) {
    }

    @Override
    protected void bindLongClick(Card3 resolver, SwipePlaceHolderView.FrameView root) {
    }

    @Override
    protected void bindSwipeHead(Card3 resolver) {
    }

    @Override
    protected void bindSwipeInState() {
    }

    @Override
    protected void bindSwipeOutState() {
    }

    @Override
    protected void bindSwipeCancelState() {
        // Reaches the card through getResolver() rather than a parameter, so a resolver must still
        // be attached; Card3 answers by setting all three overlays' alpha to 0.
        getResolver().onSwipeCancelState();
    }

    @Override
    protected void bindSwipeIn(Card3 resolver) {
    }

    @Override
    protected void bindSwipeOut(Card3 resolver) {
    }

    @Override
    protected void bindSwipingDirection(SwipeDirection swipeDirection) {
    }

    @Override
    protected void bindSwipeInDirectional(SwipeDirection swipeDirection) {
        // Card3 shows its dialog for any direction outside the left family, and only if it has not
        // been shown yet.
        getResolver().onSwipeInDirectional(swipeDirection);
    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection swipeDirection) {
        // Handled exactly like swipe-in: both paths end in CheckIfDialogToBeShown.
        getResolver().onSwipeOutDirectional(swipeDirection);
    }

    @Override
    protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
        // Start and current pointer coordinates go through unchanged; Card3 chooses an overlay
        // from their differences.
        getResolver().onSwipeTouch(xStart, yStart, xCurrent, yCurrent);
    }

    @Override
    protected void bindViews(Card3 resolver, SwipePlaceHolderView.FrameView root) {
        // Each result is cast to its field's type, so an id on a view of another class throws
        // ClassCastException, and a missing id leaves the field null. A few field and id names
        // differ (pulsatorLayout/pulsator, muserOnboardingCardView, mSampleImageView), so rename
        // both sides together.
        resolver.contentFrameLayout = (FrameLayout) root.findViewById(R.id.contentFrameLayout);
        resolver.commentFrameLayout = (FrameLayout) root.findViewById(R.id.commentFrameLayout);
        resolver.muserOnboardingCardView = (CardView) root.findViewById(R.id.userOnboardingCardView);
        resolver.commentLinearLayt = (LinearLayout) root.findViewById(R.id.commentLinearLayt);
        resolver.mSampleImageView = (ImageView) root.findViewById(R.id.SampleImageView);
        resolver.progressBarLineLayout = (LinearLayout) root.findViewById(R.id.progressBarLineLayout);
        resolver.overlay_left = (ImageView) root.findViewById(R.id.overlay_left);
        resolver.overlay_right = (ImageView) root.findViewById(R.id.overlay_right);
        resolver.overlay_awesome = (ImageView) root.findViewById(R.id.overlay_awesome);
        resolver.TappointerFinger = (ImageView) root.findViewById(R.id.TappointerFinger);
        resolver.SwipepointerFinger = (ImageView) root.findViewById(R.id.SwipepointerFinger);
        resolver.taphereTxtVw = (TextView) root.findViewById(R.id.taphereTxtVw);
        resolver.SwipeTxtVw = (TextView) root.findViewById(R.id.SwipeTxtVw);
        resolver.pulsatorLayout = (PulsatorLayout) root.findViewById(R.id.pulsator);
        resolver.tappointerlayt = (FrameLayout) root.findViewById(R.id.tappointerlayt);
        resolver.commentpulsator = (PulsatorLayout) root.findViewById(R.id.commentpulsator);
        resolver.commentTappointerFinger = (ImageView) root.findViewById(R.id.commentTappointerFinger);
        resolver.commenttaphereTxtVw = (TextView) root.findViewById(R.id.commenttaphereTxtVw);
        resolver.commenttappointerlayt = (FrameLayout) root.findViewById(R.id.commenttappointerlayt);
        resolver.commentRecyclerView = (RecyclerView) root.findViewById(R.id.commentRecyclerView);
        resolver.addcommentBtn = (ImageView) root.findViewById(R.id.addcommentBtn);
        resolver.commentEdtTxt = (EditText) root.findViewById(R.id.commentEdtTxt);
    }

    @Override
    protected void recycleView() {
    }

    @Override
    protected void unbind() {
        // Nothing is cleared unless a resolver exists and isNullable() is true; otherwise the card
        // keeps its view references.
        Card3 resolver = getResolver();
        boolean isNullable = isNullable();
        if (resolver != null && isNullable) {
        // Nulls the same 22 fields that bindViews assigns, so a field added to one list must be
        // added to the other.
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
        // Comes after the field clearing, which works through the local copy read at the top.
        setResolver(null);
        setAnimationResolver(null);
        }
    }
}
