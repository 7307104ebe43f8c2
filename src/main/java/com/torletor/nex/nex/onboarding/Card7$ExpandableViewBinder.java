/*
 * Binds Card7 as an item of an expandable list, using the same card layout and the same
 * view-to-field mapping as the swipe binders. Tapping the toggle view switches between expanded
 * and collapsed. Unlike the swipe binders, unbind here clears nothing, so Card7's view fields keep
 * their last references.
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
public class Card7$ExpandableViewBinder extends ExpandableViewBinder<Card7, View> {
    public Card7$ExpandableViewBinder(Card7 resolver) {
        // Passes the same card layout that the other Card7 binders use, so bindViews can find the
        // same ids.
        super(resolver, R.layout.user_onboarding_template_card, true, false, false);
    }

    @Deprecated
    protected void bindAnimation(int position, int parentPosition, View animationView) {
    }

    /**
     * isExpanded() is checked when the click happens, not when the listener is attached, so each
     * tap reverses the current state. A collapsed item expands and an expanded one collapses.
     */
    protected void bindToggle(Card7 resolver, View toggleView) {
        toggleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(Card7$ExpandableViewBinder.this.isExpanded()) {
                    Card7$ExpandableViewBinder.this.collapse();
                } else {
                    Card7$ExpandableViewBinder.this.expand();
                }

            }
        });
    }

    /**
     * Once bindViews has filled the fields, onResolved loads the card image, progress dashes and
     * gestures.
     */
    protected void resolveView(Card7 resolver) {
        resolver.onResolved();
    }

    protected void bindViewPosition(Card7 resolver, int viewPosition) {
    }

    protected void recycleView() {
    }

    /**
     * Left empty, so the view fields filled by bindViews are never reset to null through this
     * binder.
     */
    @Deprecated
    protected void unbind() {
    }

    /**
     * The root here is a plain View, but the 22 lookups and field assignments are identical to
     * those in the swipe binders. A missing id leaves its field null.
     */
    protected void bindViews(Card7 resolver, View viewHolder) {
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

    protected void bindClick(Card7 resolver, View fview) {
    }

    protected void bindLongClick(Card7 resolver, View fview) {
    }

    protected void bindExpand(Card7 resolver) {
    }

    protected void bindCollapse(Card7 resolver) {
    }

    protected void bindParentPosition(int parentPosition) {
    }

    protected void bindChildPosition(int childPosition) {
    }
}
