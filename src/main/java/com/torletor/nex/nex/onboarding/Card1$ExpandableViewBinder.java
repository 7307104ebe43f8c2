/*
 * Binds a Card1 model to an expandable list item in placeholderview. It inflates the same
 * onboarding card layout, copies each child view by id into the matching Card1 field, and then
 * resolveView runs Card1.onResolved. The only added behavior is a click listener that toggles the
 * item between expanded and collapsed. Unlike the other binders, unbind clears nothing, and the
 * position, expand, collapse and animation hooks are empty.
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
public class Card1$ExpandableViewBinder extends ExpandableViewBinder<Card1, View> {

    public Card1$ExpandableViewBinder(Card1 cardModel) {
        // This is the same layout as the other Card1 binders, so bindViews uses the same ids.
        super(cardModel, R.layout.user_onboarding_template_card, true, false, false);
    }

    /**
     * bindViews must fill the view fields first, since onResolved dereferences them without null
     * checks.
     */
    protected void resolveView(Card1 cardModel) {
        cardModel.onResolved();
    }

    @Override
    protected void recycleView() {
    }


    /**
     * These are the same id-to-field lookups as the other binders. A wrong widget type for an id
     * throws ClassCastException at its cast.
     */
    protected void bindViews(Card1 cardModel, View container) {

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
        cardModel.pulsatorLayout = (PulsatorLayout)container.findViewById(R.id.pulsator);
        cardModel.tappointerlayt = (FrameLayout)container.findViewById(R.id.tappointerlayt);

        cardModel.commentpulsator = (PulsatorLayout)container.findViewById(R.id.commentpulsator);
        cardModel.commentTappointerFinger = (ImageView)container.findViewById(R.id.commentTappointerFinger);
        cardModel.commenttaphereTxtVw = (TextView)container.findViewById(R.id.commenttaphereTxtVw);
        cardModel.commenttappointerlayt = (FrameLayout)container.findViewById(R.id.commenttappointerlayt);


        cardModel.commentRecyclerView = (RecyclerView) container.findViewById(R.id.commentRecyclerView);


        cardModel.addcommentBtn = (ImageView)container.findViewById(R.id.addcommentBtn);
        cardModel.commentEdtTxt = (EditText)container.findViewById(R.id.commentEdtTxt);


    }


    protected void bindClick(Card1 cardModel, View container) {
    }

    protected void bindLongClick(Card1 cardModel, View container) {
    }

    protected void bindViewPosition(Card1 cardModel, int position) {


    }

    /**
     * Expanding and collapsing change nothing on the Card1 model; only the state reported by
     * isExpanded moves.
     */
    @Override
    protected void bindExpand(Card1 cardModel) {
    }

    @Override
    protected void bindCollapse(Card1 cardModel) {
    }

    /**
     * Because unbind is empty here, Card1 still holds every view field after this binder is
     * detached.
     */
    @Deprecated
    @Override
    protected void unbind() {
    }


    /**
     * The listener goes on the view the library passes as the toggle target; the model argument is
     * not used.
     */
    @Override
    protected void bindToggle(Card1 cardModel, View expandView) {

        expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click reads the current state and flips it, so two clicks bring the item
                // back to where it started.
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });


    }

    /**
     * Child and parent position updates are ignored.
     */
    @Override
    protected void bindChildPosition(int position) {

    }

    @Override
    protected void bindParentPosition(int position) {

    }

    @Deprecated
    @Override
    protected void bindAnimation(int fromPosition, int toPosition, View animationView) {
    }

}
