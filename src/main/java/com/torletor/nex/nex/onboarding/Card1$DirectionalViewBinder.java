/*
 * Connects a Card1 model to placeholderview's swipe-direction card stack. It inflates
 * user_onboarding_template_card, copies each child view found by id into the matching Card1 field,
 * and sends swipe events on to Card1. Card1.onResolved reads the fields that bindViews fills, so
 * resolveView only works once binding is done. The cancel, in-direction, out-direction and touch
 * callbacks pass straight through to Card1's handlers, and unbind clears the same fields so the
 * model drops its view references. Clicks, swipe head, swipe in and out and position hooks are
 * left empty.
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
public class Card1$DirectionalViewBinder extends SwipeDirectionalViewBinder<Card1, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    /**
     * bindViews looks up ids from this layout. findViewById returns null for an id the layout
     * lacks, and Card1's later calls on that field would then fail.
     */
    public Card1$DirectionalViewBinder(Card1 cardModel) {
        super(cardModel, R.layout.user_onboarding_template_card, true);
    }

    /**
     * Card1.onResolved reads pulsatorLayout, mSampleImageView, progressBarLineLayout and other
     * view fields without null checks, so bindViews must already have filled them.
     */
    protected void resolveView(Card1 cardModel) {
        cardModel.onResolved();
    }

    /**
     * Nothing is released on recycle; the view references are cleared only in unbind.
     */
    @Override
    protected void recycleView() {
    }

    @Override
    protected void unbind() {

        // The resolver is the Card1 given to the constructor, or null after an earlier unbind
        // cleared it, so a second unbind returns at once.
        Card1 cardModel = getResolver();
        boolean isNullable = isNullable();
        // When isNullable is false, nothing is cleared: the model keeps its view fields and the
        // binder keeps its resolver.
        if (cardModel == null || !isNullable) return;

        // Each field set in bindViews is reset here, one for one. A field added to one method must
        // be added to the other, or it keeps pointing at a detached view.
        cardModel.contentFrameLayout = null;
        cardModel.commentFrameLayout = null;
        cardModel.muserOnboardingCardView = null;
        cardModel.commentLinearLayt = null;
        cardModel.mSampleImageView = null;
        cardModel.progressBarLineLayout = null;
        cardModel.overlay_left = null;
        cardModel.overlay_right = null;
        cardModel.overlay_awesome = null;
        cardModel.TappointerFinger = null;
        cardModel.SwipepointerFinger = null;
        cardModel.taphereTxtVw = null;
        cardModel.SwipeTxtVw = null;
        cardModel.pulsatorLayout = null;
        cardModel.tappointerlayt = null;
        cardModel.commentpulsator = null;
        cardModel.commentTappointerFinger = null;
        cardModel.commenttaphereTxtVw = null;
        cardModel.commenttappointerlayt = null;
        cardModel.commentRecyclerView = null;
        cardModel.addcommentBtn = null;
        cardModel.commentEdtTxt = null;

        // From here getResolver returns null. The forwarding methods below call it without a
        // check, so they rely on being invoked before unbind.
        setResolver(null);
        setAnimationResolver(null);

    }


    /**
     * Each cast assumes the layout declares that id with that widget type; a mismatch throws
     * ClassCastException here rather than later.
     */
    protected void bindViews(Card1 cardModel, SwipePlaceHolderView.FrameView container) {

        cardModel.contentFrameLayout = (FrameLayout)container.findViewById(R.id.contentFrameLayout);
        cardModel.commentFrameLayout = (FrameLayout)container.findViewById(R.id.commentFrameLayout);
        cardModel.muserOnboardingCardView = (CardView)container.findViewById(R.id.userOnboardingCardView);
        cardModel.commentLinearLayt = (LinearLayout)container.findViewById(R.id.commentLinearLayt);
        cardModel.mSampleImageView = (ImageView)container.findViewById(R.id.SampleImageView);
        cardModel.progressBarLineLayout = (LinearLayout)container.findViewById(R.id.progressBarLineLayout);
        cardModel.overlay_left = (ImageView)container.findViewById(R.id.overlay_left);
        cardModel.overlay_right = (ImageView)container.findViewById(R.id.overlay_right);
        cardModel.overlay_awesome = (ImageView)container.findViewById(R.id.overlay_awesome);
        cardModel.TappointerFinger = (ImageView)container.findViewById(R.id.TappointerFinger);
        cardModel.SwipepointerFinger = (ImageView)container.findViewById(R.id.SwipepointerFinger);
        cardModel.taphereTxtVw = (TextView)container.findViewById(R.id.taphereTxtVw);
        cardModel.SwipeTxtVw = (TextView)container.findViewById(R.id.SwipeTxtVw);
        // The field is named pulsatorLayout but the id is pulsator, so renaming either side must
        // keep this pairing.
        cardModel.pulsatorLayout = (PulsatorLayout)container.findViewById(R.id.pulsator);
        cardModel.tappointerlayt = (FrameLayout)container.findViewById(R.id.tappointerlayt);

        // A second pulsator, pointer, text and frame for the comment area, looked up by their own
        // ids.
        cardModel.commentpulsator = (PulsatorLayout)container.findViewById(R.id.commentpulsator);
        cardModel.commentTappointerFinger = (ImageView)container.findViewById(R.id.commentTappointerFinger);
        cardModel.commenttaphereTxtVw = (TextView)container.findViewById(R.id.commenttaphereTxtVw);
        cardModel.commenttappointerlayt = (FrameLayout)container.findViewById(R.id.commenttappointerlayt);


        cardModel.commentRecyclerView = (RecyclerView) container.findViewById(R.id.commentRecyclerView);


        cardModel.addcommentBtn = (ImageView)container.findViewById(R.id.addcommentBtn);
        cardModel.commentEdtTxt = (EditText)container.findViewById(R.id.commentEdtTxt);




    }


    /**
     * No click binding; Card1 sets up its own gesture handling on the image through handleGestures
     * in onResolved.
     */
    protected void bindClick(Card1 cardModel, SwipePlaceHolderView.FrameView container) {
    }

    protected void bindLongClick(Card1 cardModel, SwipePlaceHolderView.FrameView container) {
    }

    protected void bindSwipeHead(Card1 cardModel) {
    }

    protected void bindSwipeIn(Card1 cardModel) {
    }

    protected void bindSwipeOut(Card1 cardModel) {
    }

    protected void bindSwipeView(SwipePlaceHolderView.FrameView container) {
    }

    protected void bindViewPosition(Card1 cardModel, int position) {
    }

    /**
     * The non-directional swipe in and out states are ignored; this binder reacts only through the
     * directional callbacks below.
     */
    @Override
    protected void bindSwipeInState() {
    }

    @Override
    protected void bindSwipeOutState() {
    }

    /**
     * Direction updates during a drag are not used; the overlays are chosen from raw coordinates
     * in bindSwipeTouch instead.
     */
    @Override
    protected void bindSwipingDirection(SwipeDirection direction) {
    }


    /**
     * Card1 sets the left, right and top overlays back to alpha 0 when a swipe is cancelled.
     */
    protected void bindSwipeCancelState() {
        getResolver().onSwipeCancelState();
    }

    /**
     * Both directional callbacks reach Card1.CheckIfDialogToBeShown, which uses the direction and
     * isLastCardTapped to decide which dialog, if any, to show.
     */
    protected void bindSwipeInDirectional(SwipeDirection direction) {
        getResolver().onSwipeInDirectional(direction);
    }

    protected void bindSwipeOutDirectional(SwipeDirection direction) {
        getResolver().onSwipeOutDirectional(direction);
    }

    /**
     * Called with the drag's start and current coordinates on each touch update. Card1 compares
     * the four differences between them to pick one overlay.
     */
    @Override
    protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
        getResolver().onSwipeTouch(xStart,yStart,xCurrent,yCurrent);
    }

}
