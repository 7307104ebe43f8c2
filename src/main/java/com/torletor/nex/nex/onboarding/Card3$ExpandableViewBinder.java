/*
 * Binds a Card3 to the expandable-list form of the same onboarding card layout. bindViews fills
 * Card3's view fields, resolveView hands control to Card3.onResolved, and bindToggle makes a tap
 * on the root switch between expanded and collapsed. No swipe events are handled here. unbind is
 * empty, so unlike the other Card3 binders this one leaves the card's fields and the resolver in
 * place.
 */
package com.torletor.nex.nex.onboarding;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.torletor.nex.nex.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@Keep
public class Card3$ExpandableViewBinder extends ExpandableViewBinder<Card3, View> {

     public Card3$ExpandableViewBinder(Card3 resolver) {
        // Shares the layout id with the other Card3 binders, so the ids in bindViews resolve
        // against that same layout in every variant.
        super(resolver, R.layout.user_onboarding_template_card, true, false, false);
    }

    @Override
    protected void resolveView(Card3 resolver) {
        // onResolved reads the fields assigned in bindViews, so those must already be populated.
        resolver.onResolved();
    }

    @Override
    protected void bindViewPosition(Card3 resolver, int position) {
    }

    @Override
    protected void bindToggle(Card3 resolver, View root) {
        // The listener is on the whole root, so a tap anywhere that a child view does not consume
        // toggles the card. Each tap reads isExpanded() afresh: expanded leads to collapse,
        // collapsed to expand.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    @Override
    protected void bindExpand(Card3 resolver) {
    }

    @Override
    protected void bindCollapse(Card3 resolver) {
    }

    @Override
    protected void bindClick(Card3 resolver, View root) {
    }

    @Override
    protected void bindLongClick(Card3 resolver, View root) {
    }

    @Override
    protected void bindViews(Card3 resolver, View root) {
        // The same 22 lookups as the other binders: a type mismatch at an id throws
        // ClassCastException, and a missing id leaves null.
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
    @Deprecated
    protected void bindAnimation(int pos1, int pos2, View root) {

    }

    @Override
    protected void bindParentPosition(int position) {
    }

    @Override
    protected void bindChildPosition(int position) {
    }

    /**
     * Empty, so nothing is nulled here and the card keeps references to its views afterwards.
     */
    @Override
    @Deprecated
    protected void unbind() {
    }
}
