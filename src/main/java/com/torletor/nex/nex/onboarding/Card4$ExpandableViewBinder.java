/*
 * Binds Card4 for an expandable list. It uses the same card layout, copies the same child views
 * into Card4's fields, and runs Card4.onResolved when the view is resolved. Beyond that, its only
 * active behaviour is a tap handler on the root view that toggles the expanded state. The
 * position, click, expand and collapse hooks are empty, and unbind clears nothing, so the card's
 * view fields stay set after unbinding.
 */
package com.torletor.nex.nex.onboarding;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.torletor.nex.nex.R;

@Keep
public class Card4$ExpandableViewBinder extends ExpandableViewBinder<Card4, View> {
    public Card4$ExpandableViewBinder(Card4 resolver) {
        // Uses the same layout id as Card4's @Layout; the two extra boolean flags go straight to
        // the expandable base class.
        super(resolver, R.layout.user_onboarding_template_card, true, false, false);
    }

    @Override
    protected void resolveView(Card4 mActiveCardView) {
        mActiveCardView.onResolved();
    }

    @Override
    protected void recycleView() {
    }

    @Override
    protected void bindViews(Card4 mActiveCardView, View frameLayoutView) {
        // Uses the same id-to-field mapping as the other Card4 binders. An id missing from the
        // layout yields a null field, which Card4.onResolved then dereferences.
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
     * Expand and collapse state changes have no effect on the card's own views.
     */
    @Override
    protected void bindCollapse(Card4 mActiveCardView) {

    }

    @Override
    protected void bindExpand(Card4 mActiveCardView) {

    }

    @Override
    protected void bindToggle(Card4 mActiveCardView, View frameLayoutView) {
        // Replaces any click listener already on the root view, so each tap flips the state: a
        // collapsed card expands and an expanded one collapses.
        frameLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    @Override
    protected void bindParentPosition(int position) {

    }

    @Override
    protected void bindViewPosition(Card4 mActiveCardView, int position) {

    }

    @Override
    protected void bindChildPosition(int position) {

    }

    @Override
    protected void bindClick(Card4 mActiveCardView, View frameLayoutView) {

    }

    @Override
    protected void bindLongClick(Card4 mActiveCardView, View frameLayoutView) {

    }

    /**
     * Left empty, so this card applies no category or elevation animation.
     */
    @Deprecated
    @Override
    protected void bindAnimation(int category, int elevation, View frameLayoutView) {

    }

    @Override
    @Deprecated
    protected void unbind() {

    }
}
