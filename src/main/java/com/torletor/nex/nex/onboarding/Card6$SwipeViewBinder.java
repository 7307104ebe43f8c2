/*
 * Binds a Card6 to a swipe card, from the onboarding card layout, that reports no swipe direction.
 * bindViews fills Card6's view fields, resolveView runs Card6.onResolved on them, and a cancelled
 * swipe is forwarded to Card6 so its overlays are hidden. It overrides no directional or touch
 * hooks, so Card6's overlay tracking and dialog checks are not reached through this binder. unbind
 * clears every field that bindViews sets.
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
public class Card6$SwipeViewBinder
		extends SwipeViewBinder<Card6, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
	public Card6$SwipeViewBinder(Card6 resolver) {
		// Shares the layout id with the other Card6 binders, so the ids in bindViews must exist in
		// that layout.
		super(resolver, R.layout.user_onboarding_template_card, true);
	}
	@Override
	protected void resolveView(Card6 resolver) {
		// Runs Card6's setup, which needs the progress bar, image view and pointer fields that
		// bindViews has already assigned.
		resolver.onResolved();
	}
	@Override
	protected void recycleView() {
	}
	@Override
	protected void unbind() {
		// The fields are cleared only when a resolver is attached and the base class reports the
		// binder as nullable. A repeated call after setResolver(null) does nothing.
		Card6 resolver = getResolver();
		boolean isNullable = isNullable();
		if(resolver != null && isNullable) {
			// This list mirrors bindViews one field for one. Leaving a field out would keep that
			// view referenced from the Card6 after unbinding.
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
			// The resolver is detached only after its fields are cleared through the local copy.
			// bindSwipeCancelState calls getResolver() without a null check.
			setResolver(null);
			setAnimationResolver(null);
		}
	}
	@Override
	protected void bindViews(Card6 resolver, SwipePlaceHolderView.FrameView swipeView) {
		// Each lookup is cast to the type of its field, so a view of another type under that id
		// throws ClassCastException, while a missing id leaves null.
		resolver.contentFrameLayout = (FrameLayout) swipeView.findViewById(R.id.contentFrameLayout);
		resolver.commentFrameLayout = (FrameLayout) swipeView.findViewById(R.id.commentFrameLayout);
		resolver.muserOnboardingCardView = (CardView) swipeView.findViewById(R.id.userOnboardingCardView);
		resolver.commentLinearLayt = (LinearLayout) swipeView.findViewById(R.id.commentLinearLayt);
		resolver.mSampleImageView = (ImageView) swipeView.findViewById(R.id.SampleImageView);
		resolver.progressBarLineLayout = (LinearLayout) swipeView.findViewById(R.id.progressBarLineLayout);
		resolver.overlay_left = (ImageView) swipeView.findViewById(R.id.overlay_left);
		resolver.overlay_right = (ImageView) swipeView.findViewById(R.id.overlay_right);
		resolver.overlay_awesome = (ImageView) swipeView.findViewById(R.id.overlay_awesome);
		resolver.TappointerFinger = (ImageView) swipeView.findViewById(R.id.TappointerFinger);
		resolver.SwipepointerFinger = (ImageView) swipeView.findViewById(R.id.SwipepointerFinger);
		resolver.taphereTxtVw = (TextView) swipeView.findViewById(R.id.taphereTxtVw);
		resolver.SwipeTxtVw = (TextView) swipeView.findViewById(R.id.SwipeTxtVw);
		resolver.pulsatorLayout = (PulsatorLayout) swipeView.findViewById(R.id.pulsator);
		resolver.tappointerlayt = (FrameLayout) swipeView.findViewById(R.id.tappointerlayt);
		resolver.commentpulsator = (PulsatorLayout) swipeView.findViewById(R.id.commentpulsator);
		resolver.commentTappointerFinger = (ImageView) swipeView.findViewById(R.id.commentTappointerFinger);
		resolver.commenttaphereTxtVw = (TextView) swipeView.findViewById(R.id.commenttaphereTxtVw);
		resolver.commenttappointerlayt = (FrameLayout) swipeView.findViewById(R.id.commenttappointerlayt);
		resolver.commentRecyclerView = (RecyclerView) swipeView.findViewById(R.id.commentRecyclerView);
		resolver.addcommentBtn = (ImageView) swipeView.findViewById(R.id.addcommentBtn);
		resolver.commentEdtTxt = (EditText) swipeView.findViewById(R.id.commentEdtTxt);
	}
	@Override
	protected void bindSwipeCancelState() {
		// Card6 responds by setting the right, left and awesome overlays to alpha 0.
		getResolver().onSwipeCancelState();
	}
	@Override
	protected void bindSwipeIn(Card6 resolver) {
	}
	@Override
	protected void bindSwipeInState() {
	}
	@Override
	protected void bindSwipeOut(Card6 resolver) {
	}
	@Override
	protected void bindSwipeOutState() {
	}
	@Override
	protected void bindClick(Card6 resolver, SwipePlaceHolderView.FrameView swipeView) {
	}
	@Override
	protected void bindLongClick(Card6 resolver, SwipePlaceHolderView.FrameView swipeView) {
	}
	@Override
	protected void bindSwipeHead(Card6 resolver) {
	}
	@Override
	protected void bindSwipeView(SwipePlaceHolderView.FrameView swipeView) {
	}
	@Override
	protected void bindViewPosition(Card6 resolver, int position) {
	}
}
