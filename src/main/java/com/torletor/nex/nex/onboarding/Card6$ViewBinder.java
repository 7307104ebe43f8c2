/*
 * Binds a Card6 to a plain, non-swiping view of the onboarding card layout, and is the base class
 * of Card6$LoadMoreViewBinder. bindViews stores each child view in Card6's fields, and resolveView
 * then calls Card6.onResolved to load the saved image, draw the progress dashes and wire gestures.
 * unbind clears the fields and detaches the resolver when the base class allows it. The click,
 * long-click and position hooks are left empty.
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

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.torletor.nex.nex.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@Keep
public class Card6$ViewBinder extends ViewBinder<Card6, View> {
	public Card6$ViewBinder(Card6 resolver) {
		super(resolver, R.layout.user_onboarding_template_card, true);
	}
	@Override
	protected void resolveView(Card6 resolver) {
		// onResolved calls methods on the fields set in bindViews without null checks, so those
		// fields must already hold views when this runs.
		resolver.onResolved();
	}
	@Override
	protected void recycleView() {
	}
	@Override
	protected void unbind() {
		// Clearing needs both an attached resolver and the base class's nullable flag. After
		// setResolver(null), later calls find no resolver and skip the block.
		Card6 resolver = getResolver();
		boolean isNullable = isNullable();
		if(resolver != null && isNullable) {
			// Resets every field that bindViews assigns, so the Card6 no longer refers to views of
			// a recycled or discarded layout. The two lists must change together.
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
			// The resolver is detached last, because the field clearing above goes through it.
			setResolver(null);
			setAnimationResolver(null);
		}
	}
	@Override
	protected void bindViews(Card6 resolver, View view) {
		// A view id missing from the layout leaves its field null, and a view of a different type
		// under that id throws ClassCastException at the cast.
		resolver.contentFrameLayout = (FrameLayout) view.findViewById(R.id.contentFrameLayout);
		resolver.commentFrameLayout = (FrameLayout) view.findViewById(R.id.commentFrameLayout);
		resolver.muserOnboardingCardView = (CardView) view.findViewById(R.id.userOnboardingCardView);
		resolver.commentLinearLayt = (LinearLayout) view.findViewById(R.id.commentLinearLayt);
		resolver.mSampleImageView = (ImageView) view.findViewById(R.id.SampleImageView);
		resolver.progressBarLineLayout = (LinearLayout) view.findViewById(R.id.progressBarLineLayout);
		resolver.overlay_left = (ImageView) view.findViewById(R.id.overlay_left);
		resolver.overlay_right = (ImageView) view.findViewById(R.id.overlay_right);
		resolver.overlay_awesome = (ImageView) view.findViewById(R.id.overlay_awesome);
		resolver.TappointerFinger = (ImageView) view.findViewById(R.id.TappointerFinger);
		resolver.SwipepointerFinger = (ImageView) view.findViewById(R.id.SwipepointerFinger);
		resolver.taphereTxtVw = (TextView) view.findViewById(R.id.taphereTxtVw);
		resolver.SwipeTxtVw = (TextView) view.findViewById(R.id.SwipeTxtVw);
		// This field is looked up under the id pulsator, which differs from the field's name.
		resolver.pulsatorLayout = (PulsatorLayout) view.findViewById(R.id.pulsator);
		resolver.tappointerlayt = (FrameLayout) view.findViewById(R.id.tappointerlayt);
		resolver.commentpulsator = (PulsatorLayout) view.findViewById(R.id.commentpulsator);
		resolver.commentTappointerFinger = (ImageView) view.findViewById(R.id.commentTappointerFinger);
		resolver.commenttaphereTxtVw = (TextView) view.findViewById(R.id.commenttaphereTxtVw);
		resolver.commenttappointerlayt = (FrameLayout) view.findViewById(R.id.commenttappointerlayt);
		resolver.commentRecyclerView = (RecyclerView) view.findViewById(R.id.commentRecyclerView);
		resolver.addcommentBtn = (ImageView) view.findViewById(R.id.addcommentBtn);
		resolver.commentEdtTxt = (EditText) view.findViewById(R.id.commentEdtTxt);
	}
	@Override
	protected void bindViewPosition(Card6 resolver, int position) {
	}
	@Override
	protected void bindClick(Card6 resolver, View view) {
	}
	@Override
	protected void bindLongClick(Card6 resolver, View view) {
	}
}
