/*
 * Binds a Card6 as an expandable item built from the same onboarding card layout. bindViews fills
 * Card6's view fields from the item view, and resolveView then calls Card6.onResolved, which uses
 * those fields. bindToggle puts a click listener on the whole item that switches it between
 * expanded and collapsed. Unlike the other Card6 binders, unbind here leaves the view fields set,
 * and the remaining hooks do nothing.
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
public class Card6$ExpandableViewBinder extends ExpandableViewBinder<Card6, View> {
	public Card6$ExpandableViewBinder(Card6 resolver) {
		super(resolver, R.layout.user_onboarding_template_card, true, false, false);
	}
	@Override
	protected void resolveView(Card6 resolver) {
		// onResolved loads the saved image and colours the progress dashes through the fields set
		// in bindViews, so both depend on those lookups having found their views.
		resolver.onResolved();
	}
	@Override
	protected void recycleView() {
	}
	@Override
	@Deprecated
	protected void unbind() {
	}
	@Override
	protected void bindViews(Card6 resolver, View expandableView) {
		// Uses the same id-to-field mapping as the other Card6 binders, so a change to the layout
		// ids must be repeated in each of them. An id that is not found leaves its field null.
		resolver.contentFrameLayout = (FrameLayout) expandableView.findViewById(R.id.contentFrameLayout);
		resolver.commentFrameLayout = (FrameLayout) expandableView.findViewById(R.id.commentFrameLayout);
		resolver.muserOnboardingCardView = (CardView) expandableView.findViewById(R.id.userOnboardingCardView);
		resolver.commentLinearLayt = (LinearLayout) expandableView.findViewById(R.id.commentLinearLayt);
		resolver.mSampleImageView = (ImageView) expandableView.findViewById(R.id.SampleImageView);
		resolver.progressBarLineLayout = (LinearLayout) expandableView.findViewById(R.id.progressBarLineLayout);
		resolver.overlay_left = (ImageView) expandableView.findViewById(R.id.overlay_left);
		resolver.overlay_right = (ImageView) expandableView.findViewById(R.id.overlay_right);
		resolver.overlay_awesome = (ImageView) expandableView.findViewById(R.id.overlay_awesome);
		resolver.TappointerFinger = (ImageView) expandableView.findViewById(R.id.TappointerFinger);
		resolver.SwipepointerFinger = (ImageView) expandableView.findViewById(R.id.SwipepointerFinger);
		resolver.taphereTxtVw = (TextView) expandableView.findViewById(R.id.taphereTxtVw);
		resolver.SwipeTxtVw = (TextView) expandableView.findViewById(R.id.SwipeTxtVw);
		resolver.pulsatorLayout = (PulsatorLayout) expandableView.findViewById(R.id.pulsator);
		resolver.tappointerlayt = (FrameLayout) expandableView.findViewById(R.id.tappointerlayt);
		resolver.commentpulsator = (PulsatorLayout) expandableView.findViewById(R.id.commentpulsator);
		resolver.commentTappointerFinger = (ImageView) expandableView.findViewById(R.id.commentTappointerFinger);
		resolver.commenttaphereTxtVw = (TextView) expandableView.findViewById(R.id.commenttaphereTxtVw);
		resolver.commenttappointerlayt = (FrameLayout) expandableView.findViewById(R.id.commenttappointerlayt);
		resolver.commentRecyclerView = (RecyclerView) expandableView.findViewById(R.id.commentRecyclerView);
		resolver.addcommentBtn = (ImageView) expandableView.findViewById(R.id.addcommentBtn);
		resolver.commentEdtTxt = (EditText) expandableView.findViewById(R.id.commentEdtTxt);
	}
	@Override
	@Deprecated
	protected void bindAnimation(int position, int animationType, View expandableView) {
	}
	@Override
	protected void bindParentPosition(int parentPosition) {
	}
	@Override
	protected void bindChildPosition(int childPosition) {
	}
	@Override
	protected void bindViewPosition(Card6 resolver, int position) {
	}
	@Override
	protected void bindToggle(Card6 resolver, View expandableView) {
		// Setting this listener replaces any click listener already on the item view.
		expandableView.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			// The state is read at click time, so an item that starts expanded collapses on its
			// first click and expands again on the next.
			if(isExpanded()) {
			    collapse();
			} else {
			    expand();
			}
		    }
		});
	}
	@Override
	protected void bindClick(Card6 resolver, View expandableView) {
	}
	@Override
	protected void bindLongClick(Card6 resolver, View expandableView) {
	}
	@Override
	protected void bindExpand(Card6 resolver) {
	}
	@Override
	protected void bindCollapse(Card6 resolver) {
	}
}
