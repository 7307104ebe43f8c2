/*
 * Plain Card4 binder for a non-swipe list. It ties the card to the shared layout, copies its child
 * views into Card4's package-private fields in bindViews, calls Card4.onResolved on resolve, and
 * nulls the same fields on unbind. Card4$LoadMoreViewBinder extends this class, so changes here
 * apply there too. The position, click and long-click hooks are empty.
 */
package com.torletor.nex.nex.onboarding;

import android.view.View;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.torletor.nex.nex.R;

@Keep
public class Card4$ViewBinder extends ViewBinder<Card4, View> {
    public Card4$ViewBinder(Card4 resolver) {
        // The layout must match Card4's @Layout; bindViews assumes every id below exists in it.
        super(resolver, R.layout.user_onboarding_template_card, true);
    }

    @Override
    protected void resolveView(Card4 mActiveCardView) {
        // Reads the fields set in bindViews, so a field left null by a missing id shows up here as
        // a failure.
        mActiveCardView.onResolved();
    }

    @Override
    protected void recycleView() {
    }

    @Override
    protected void bindViews(Card4 mActiveCardView, View frameLayoutView) {
        // findViewById searches the inflated root's subtree and returns null when no view has the
        // id. Every field assigned here must have a matching null assignment in unbind.
        mActiveCardView.contentFrameLayout = frameLayoutView.findViewById(R.id.contentFrameLayout);
        mActiveCardView.commentFrameLayout = frameLayoutView.findViewById(R.id.commentFrameLayout);
        mActiveCardView.muserOnboardingCardView = frameLayoutView.findViewById(R.id.userOnboardingCardView);
        mActiveCardView.commentLinearLayt = frameLayoutView.findViewById(R.id.commentLinearLayt);
        mActiveCardView.mSampleImageView = frameLayoutView.findViewById(R.id.SampleImageView);
        mActiveCardView.progressBarLineLayout = frameLayoutView.findViewById(R.id.progressBarLineLayout);
        mActiveCardView.overlay_left = frameLayoutView.findViewById(R.id.overlay_left);
        mActiveCardView.overlay_right = frameLayoutView.findViewById(R.id.overlay_right);
        mActiveCardView.overlay_awesome = frameLayoutView.findViewById(R.id.overlay_awesome);
        mActiveCardView.TappointerFinger = frameLayoutView.findViewById(R.id.TappointerFinger);
        mActiveCardView.SwipepointerFinger = frameLayoutView.findViewById(R.id.SwipepointerFinger);
        mActiveCardView.taphereTxtVw = frameLayoutView.findViewById(R.id.taphereTxtVw);
        mActiveCardView.SwipeTxtVw = frameLayoutView.findViewById(R.id.SwipeTxtVw);
        mActiveCardView.pulsatorLayout = frameLayoutView.findViewById(R.id.pulsator);
        mActiveCardView.tappointerlayt = frameLayoutView.findViewById(R.id.tappointerlayt);
        mActiveCardView.commentpulsator = frameLayoutView.findViewById(R.id.commentpulsator);
        mActiveCardView.commentTappointerFinger = frameLayoutView.findViewById(R.id.commentTappointerFinger);
        mActiveCardView.commenttaphereTxtVw = frameLayoutView.findViewById(R.id.commenttaphereTxtVw);
        mActiveCardView.commenttappointerlayt = frameLayoutView.findViewById(R.id.commenttappointerlayt);
        mActiveCardView.commentRecyclerView = frameLayoutView.findViewById(R.id.commentRecyclerView);
        mActiveCardView.addcommentBtn = frameLayoutView.findViewById(R.id.addcommentBtn);
        mActiveCardView.commentEdtTxt = frameLayoutView.findViewById(R.id.commentEdtTxt);
    }

    /**
     * This card has no position, click or long-click handling in a plain list.
     */
    @Override
    protected void bindViewPosition(Card4 mActiveCardView, int position) {

    }

    @Override
    protected void bindClick(Card4 mActiveCardView, View frameLayoutView) {

    }

    @Override
    protected void bindLongClick(Card4 mActiveCardView, View frameLayoutView) {

    }

    @Override
    protected void unbind() {
        Card4 mActiveCardView = getResolver();
        // Both conditions must hold: a card that was already released is skipped, and a binder the
        // base class does not report as nullable keeps the card's view references.
        boolean nullable = isNullable();
        if (mActiveCardView != null && nullable) {
            // Clears the same 22 fields that bindViews set, so the card holds no views of this
            // layout afterwards.
            mActiveCardView.contentFrameLayout = null;
            mActiveCardView.commentFrameLayout = null;
            mActiveCardView.muserOnboardingCardView = null;
            mActiveCardView.commentLinearLayt = null;
            mActiveCardView.mSampleImageView = null;
            mActiveCardView.progressBarLineLayout = null;
            mActiveCardView.overlay_left = null;
            mActiveCardView.overlay_right = null;
            mActiveCardView.overlay_awesome = null;
            mActiveCardView.TappointerFinger = null;
            mActiveCardView.SwipepointerFinger = null;
            mActiveCardView.taphereTxtVw = null;
            mActiveCardView.SwipeTxtVw = null;
            mActiveCardView.pulsatorLayout = null;
            mActiveCardView.tappointerlayt = null;
            mActiveCardView.commentpulsator = null;
            mActiveCardView.commentTappointerFinger = null;
            mActiveCardView.commenttaphereTxtVw = null;
            mActiveCardView.commenttappointerlayt = null;
            mActiveCardView.commentRecyclerView = null;
            mActiveCardView.addcommentBtn = null;
            mActiveCardView.commentEdtTxt = null;
            // Releases the card and its animation resolver last, once the fields have been
            // cleared.
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}
