/*
 * Connects Card7 to a directional swipe card stack. It inflates the shared onboarding card layout,
 * copies that layout's child views into Card7's fields, and forwards swipe events to Card7.
 * bindViews fills the fields and resolveView then runs Card7.onResolved, which reads them; unbind
 * clears them again. Cancel, directional swipe-in/out and touch-move events reach Card7 through
 * getResolver(), so these hooks depend on the resolver still being attached. The remaining library
 * hooks are left empty.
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
public class Card7$DirectionalViewBinder extends SwipeDirectionalViewBinder<Card7, SwipePlaceHolderView.FrameView, SwipeDirectionalView
        .SwipeDirectionalOption, SwipeDecor> {
    /**
     * Every binder for Card7 passes the same layout resource, so all of them find the same set of
     * view ids.
     */
    public Card7$DirectionalViewBinder(Card7 resolver) {
        super(resolver, R.layout.user_onboarding_template_card, true);
    }

    /**
     * Card7.onResolved reads the view fields, so it needs bindViews to have filled them before it
     * runs.
     */
    protected void resolveView(Card7 resolver) {
        resolver.onResolved();
    }

    protected void recycleView() {
    }

    /**
     * Releases the card's view references so the resolver no longer holds views from this frame.
     */
    protected void unbind() {
        Card7 resolver = this.getResolver();
        boolean nullable = this.isNullable();
        // Nothing is cleared unless a resolver is attached and isNullable() reports true. In that
        // case each of Card7's 22 view fields is reset to null.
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
            // Detaching the resolver happens last because the field clearing above still needs it.
            // After this point getResolver() gives null, so the swipe forwarders below must not
            // run.
            this.setResolver(null);
            this.setAnimationResolver(null);
        }
    }

    protected void bindViewPosition(Card7 resolver, int viewPosition) {
    }

    /**
     * Looks up each id in the card frame and stores the view in the matching Card7 field. If an id
     * is missing, findViewById returns null, casting null succeeds, and the field simply stays
     * null.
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
        // The field name differs from its id here: R.id.pulsator fills pulsatorLayout.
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
     * When a drag is let go without swiping the card out, Card7 hides all three overlays.
     */
    protected void bindSwipeCancelState() {
        this.getResolver().onSwipeCancelState();
    }

    protected void bindSwipeInState() {
    }

    protected void bindSwipeOutState() {
    }

    protected void bindSwipingDirection(SwipeDirection direction) {
    }

    /**
     * Swipe-out and swipe-in both end in Card7.CheckIfDialogToBeShown, so either one can finish
     * onboarding or open a dialog.
     */
    protected void bindSwipeOutDirectional(SwipeDirection direction) {
        this.getResolver().onSwipeOutDirectional(direction);
    }

    protected void bindSwipeInDirectional(SwipeDirection direction) {
        this.getResolver().onSwipeInDirectional(direction);
    }

    /**
     * Runs for every touch-move with the drag's start and current positions. Card7 uses them to
     * choose which overlay is visible.
     */
    protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
        this.getResolver().onSwipeTouch(xStart, yStart, xCurrent, yCurrent);
    }
}
