/*
 * Attaches a Card3 to a non-directional swipe card built from the onboarding card layout.
 * bindViews copies the layout's views into Card3's fields, and resolveView then runs
 * Card3.onResolved on them. Of the swipe events only cancel is passed on, which resets Card3's
 * overlays. No touch or directional hooks exist here, so Card3's overlay and dialog handling for
 * those is not reached from this binder. unbind clears the fields and detaches the resolver when
 * nullable.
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
public class Card3$SwipeViewBinder extends SwipeViewBinder<Card3, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

     public Card3$SwipeViewBinder(Card3 resolver) {
        // Uses the layout id shared by the Card3 binders; every id looked up in bindViews must
        // exist in it.
        super(resolver, R.layout.user_onboarding_template_card, true);
    }

    @Override
    protected void resolveView(Card3 resolver) {
        // onResolved needs the fields filled by bindViews; calling it earlier would hit null
        // views.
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
        // Uses getResolver(), so a resolver has to be attached; Card3 then sets the alpha of all
        // three overlays to 0.
        getResolver().onSwipeCancelState();
    }

    @Override
    protected void bindSwipeIn(Card3 resolver) {
    }

    @Override
    protected void bindSwipeOut(Card3 resolver) {
    }

    @Override
    protected void bindViews(Card3 resolver, SwipePlaceHolderView.FrameView root) {
        // Casts each found view to its field's type, throwing ClassCastException on a mismatch and
        // leaving null for a missing id. Field and id names differ for pulsatorLayout,
        // muserOnboardingCardView and mSampleImageView, so a rename touches both.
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
        Card3 resolver = getResolver();
        boolean isNullable = isNullable();
        // Skipped without a resolver or when isNullable() is false, in which case the views stay
        // referenced.
        if (resolver != null && isNullable) {
        // Nulls the same 22 fields that bindViews sets; keep the two lists in step.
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
        // Runs after the clearing above, which uses the local copy of the resolver.
        setResolver(null);
        setAnimationResolver(null);
        }
    }
}
