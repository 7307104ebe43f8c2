/*
 * Binds Card2 to the same card layout for use as an expandable item. bindViews fills the same
 * widget fields as the other binders, resolveView then runs Card2.onResolved, and bindToggle makes
 * a tap on the whole card switch between expanded and collapsed. Unlike the swipe and plain
 * binders, unbind here is empty, so the Card2 fields keep their view references after the item is
 * released.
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
public class Card2$ExpandableViewBinder extends ExpandableViewBinder<Card2, View> {

    public Card2$ExpandableViewBinder(Card2 resolver) {
        // The three trailing flags are passed to the library as given; the layout id must match
        // the one bindViews searches.
        super(resolver, R.layout.user_onboarding_template_card, true, false, false);
    }

    /**
     * Empty: no field is nulled and the resolver stays set, unlike the unbind of the swipe and
     * plain binders.
     */
    @Override
    @Deprecated
    protected void unbind() {
    }

    @Override
    protected void resolveView(Card2 resolver) {
        // Must follow bindViews, since onResolved reads the widget fields directly and would throw
        // on any that are still null.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
    }

    @Override
    protected void bindViews(Card2 resolver, View currentView) {
        // Same id-to-field lookups as the other binders. A missing id leaves a null field, and a
        // wrong widget class throws ClassCastException.
        resolver.contentFrameLayout = (FrameLayout) currentView.findViewById(R.id.contentFrameLayout);
        resolver.commentFrameLayout = (FrameLayout) currentView.findViewById(R.id.commentFrameLayout);
        resolver.muserOnboardingCardView = (CardView) currentView.findViewById(R.id.userOnboardingCardView);
        resolver.commentLinearLayt = (LinearLayout) currentView.findViewById(R.id.commentLinearLayt);
        resolver.mSampleImageView = (ImageView) currentView.findViewById(R.id.SampleImageView);
        resolver.progressBarLineLayout = (LinearLayout) currentView.findViewById(R.id.progressBarLineLayout);
        resolver.overlay_left = (ImageView) currentView.findViewById(R.id.overlay_left);
        resolver.overlay_right = (ImageView) currentView.findViewById(R.id.overlay_right);
        resolver.overlay_awesome = (ImageView) currentView.findViewById(R.id.overlay_awesome);
        resolver.TappointerFinger = (ImageView) currentView.findViewById(R.id.TappointerFinger);
        resolver.SwipepointerFinger = (ImageView) currentView.findViewById(R.id.SwipepointerFinger);
        resolver.taphereTxtVw = (TextView) currentView.findViewById(R.id.taphereTxtVw);
        resolver.SwipeTxtVw = (TextView) currentView.findViewById(R.id.SwipeTxtVw);
        resolver.pulsatorLayout = (PulsatorLayout) currentView.findViewById(R.id.pulsator);
        resolver.tappointerlayt = (FrameLayout) currentView.findViewById(R.id.tappointerlayt);
        resolver.commentpulsator = (PulsatorLayout) currentView.findViewById(R.id.commentpulsator);
        resolver.commentTappointerFinger = (ImageView) currentView.findViewById(R.id.commentTappointerFinger);
        resolver.commenttaphereTxtVw = (TextView) currentView.findViewById(R.id.commenttaphereTxtVw);
        resolver.commenttappointerlayt = (FrameLayout) currentView.findViewById(R.id.commenttappointerlayt);
        resolver.commentRecyclerView = (RecyclerView) currentView.findViewById(R.id.commentRecyclerView);
        resolver.addcommentBtn = (ImageView) currentView.findViewById(R.id.addcommentBtn);
        resolver.commentEdtTxt = (EditText) currentView.findViewById(R.id.commentEdtTxt);

    }

    @Override
    protected void bindClick(Card2 resolver, View currentView) {
    }

    @Override
    protected void bindLongClick(Card2 resolver, View currentView) {
    }

    @Override
    protected void bindExpand(Card2 resolver) {
    }

    @Override
    @Deprecated
    protected void bindAnimation(int totalTime, int currentTime, View currentView) {
    }

    @Override
    protected void bindCollapse(Card2 resolver) {
    }

    @Override
    protected void bindViewPosition(Card2 resolver, int position) {
    }

    @Override
    protected void bindParentPosition(int position) {
    }

    @Override
    protected void bindChildPosition(int position) {
    }

    @Override
    protected void bindToggle(Card2 resolver, View currentView) {
        // The listener is set on the whole item view, so a tap anywhere on the card toggles it,
        // and it replaces any click listener previously set on that view.
        currentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State is read at tap time, so two taps in a row expand the card and then
                // collapse it again.
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

}
