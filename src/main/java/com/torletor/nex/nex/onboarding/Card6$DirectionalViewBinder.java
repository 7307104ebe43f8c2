/*
 * Binds a Card6 to a card inflated from user_onboarding_template_card that reports swipes with
 * their direction. bindViews copies each child view, found by id, into Card6's package-private
 * fields, and resolveView then hands control to Card6.onResolved, which works on those fields.
 * Swipe cancel, directional swipe-in and swipe-out, and touch movement are forwarded to matching
 * Card6 methods. unbind clears the same fields and detaches the resolver, so the field lists in
 * bindViews and unbind must stay in step with Card6's declarations. Hooks with empty bodies mean
 * the card ignores those events.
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
public class Card6$DirectionalViewBinder
		extends SwipeDirectionalViewBinder<Card6, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
	/**
	 * Every Card6 binder in this package passes the same layout id, so each view id looked up in
	 * bindViews must exist in that one layout.
	 */
	public Card6$DirectionalViewBinder(Card6 resolver) {
		super(resolver, R.layout.user_onboarding_template_card, true);
	}
	@Override
	protected void resolveView(Card6 resolver) {
		// Card6.onResolved reads the view fields assigned in bindViews and calls methods on them
		// without null checks, so it depends on those fields already being set when this runs.
		resolver.onResolved();
	}
	@Override
	protected void recycleView() {
	}
	@Override
	protected void unbind() {
		// Clearing happens only while a resolver is still attached and the base class reports the
		// binder as nullable. Once setResolver(null) has run, a second call finds no resolver and
		// does nothing.
		Card6 resolver = getResolver();
		boolean isNullable = isNullable();
		if(resolver != null && isNullable) {
			// Each view field written in bindViews is reset here, so the Card6 stops holding views
			// of a discarded card. A field added to bindViews needs a matching line in this block.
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
			// The resolver is detached only after its fields are cleared, because the fields are
			// reached through the local copy. The forwarding methods below call getResolver() with
			// no null check.
			setResolver(null);
			setAnimationResolver(null);
		}
	}
	@Override
	protected void bindViews(Card6 resolver, SwipePlaceHolderView.FrameView placeHolderView) {
		// Each result is cast to the type of its Card6 field. A view under that id with another
		// type fails here with ClassCastException, and an id missing from the layout stores null.
		resolver.contentFrameLayout = (FrameLayout) placeHolderView.findViewById(R.id.contentFrameLayout);
		resolver.commentFrameLayout = (FrameLayout) placeHolderView.findViewById(R.id.commentFrameLayout);
		resolver.muserOnboardingCardView = (CardView) placeHolderView.findViewById(R.id.userOnboardingCardView);
		resolver.commentLinearLayt = (LinearLayout) placeHolderView.findViewById(R.id.commentLinearLayt);
		resolver.mSampleImageView = (ImageView) placeHolderView.findViewById(R.id.SampleImageView);
		resolver.progressBarLineLayout = (LinearLayout) placeHolderView.findViewById(R.id.progressBarLineLayout);
		resolver.overlay_left = (ImageView) placeHolderView.findViewById(R.id.overlay_left);
		resolver.overlay_right = (ImageView) placeHolderView.findViewById(R.id.overlay_right);
		resolver.overlay_awesome = (ImageView) placeHolderView.findViewById(R.id.overlay_awesome);
		resolver.TappointerFinger = (ImageView) placeHolderView.findViewById(R.id.TappointerFinger);
		resolver.SwipepointerFinger = (ImageView) placeHolderView.findViewById(R.id.SwipepointerFinger);
		resolver.taphereTxtVw = (TextView) placeHolderView.findViewById(R.id.taphereTxtVw);
		resolver.SwipeTxtVw = (TextView) placeHolderView.findViewById(R.id.SwipeTxtVw);
		// This field is looked up under the id pulsator, which does not match the field's own
		// name.
		resolver.pulsatorLayout = (PulsatorLayout) placeHolderView.findViewById(R.id.pulsator);
		resolver.tappointerlayt = (FrameLayout) placeHolderView.findViewById(R.id.tappointerlayt);
		resolver.commentpulsator = (PulsatorLayout) placeHolderView.findViewById(R.id.commentpulsator);
		resolver.commentTappointerFinger = (ImageView) placeHolderView.findViewById(R.id.commentTappointerFinger);
		resolver.commenttaphereTxtVw = (TextView) placeHolderView.findViewById(R.id.commenttaphereTxtVw);
		resolver.commenttappointerlayt = (FrameLayout) placeHolderView.findViewById(R.id.commenttappointerlayt);
		resolver.commentRecyclerView = (RecyclerView) placeHolderView.findViewById(R.id.commentRecyclerView);
		resolver.addcommentBtn = (ImageView) placeHolderView.findViewById(R.id.addcommentBtn);
		resolver.commentEdtTxt = (EditText) placeHolderView.findViewById(R.id.commentEdtTxt);
	}
	@Override
	protected void bindSwipeCancelState() {
		// Reaches Card6 through getResolver() instead of a parameter. Card6 sets all three overlay
		// images back to transparent.
		getResolver().onSwipeCancelState();
	}
	@Override
	protected void bindSwipeIn(Card6 resolver) {
	}
	@Override
	protected void bindSwipeInState() {
	}
	@Override
	protected void bindSwipeInDirectional(SwipeDirection direction) {
		// Both directional callbacks end in Card6.CheckIfDialogToBeShown, which chooses between
		// the bottom-swipe dialog, a progress reset and the tap-through prompt.
		getResolver().onSwipeInDirectional(direction);
	}
	@Override
	protected void bindSwipeOut(Card6 resolver) {
	}
	@Override
	protected void bindSwipeOutState() {
	}
	@Override
	protected void bindSwipeOutDirectional(SwipeDirection direction) {
		getResolver().onSwipeOutDirectional(direction);
	}
	@Override
	protected void bindClick(Card6 resolver, SwipePlaceHolderView.FrameView placeHolderView) {
	}
	@Override
	protected void bindLongClick(Card6 resolver, SwipePlaceHolderView.FrameView placeHolderView) {
	}
	@Override
	protected void bindSwipeHead(Card6 resolver) {
	}
	@Override
	protected void bindSwipeView(SwipePlaceHolderView.FrameView placeHolderView) {
	}
	@Override
	protected void bindSwipingDirection(SwipeDirection direction) {
	}
	@Override
	protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
		// The raw start and current coordinates go to Card6 on every move, and Card6 uses them to
		// pick which overlay image to show.
		getResolver().onSwipeTouch(xStart, yStart, xCurrent, yCurrent);
	}
	@Override
	protected void bindViewPosition(Card6 resolver, int position) {
	}
}
