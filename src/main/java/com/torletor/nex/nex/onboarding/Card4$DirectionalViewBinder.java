/*
 * Connects Card4 to a directional swipe card stack. The constructor ties the card to the layout
 * named by Card4's @Layout, and bindViews copies that layout's child views into Card4's
 * package-private fields. The swipe hooks pass cancel, touch and in/out direction events on to the
 * matching Card4 methods. resolveView hands control to Card4.onResolved, which reads the fields
 * set in bindViews, so binding has to happen first. unbind reverses bindViews by nulling the same
 * fields and releasing the card.
 */
package com.torletor.nex.nex.onboarding;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.torletor.nex.nex.R;

@Keep
public class Card4$DirectionalViewBinder extends SwipeDirectionalViewBinder<Card4, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
    public Card4$DirectionalViewBinder(Card4 resolver) {
        // The layout id must match Card4's @Layout value, because bindViews looks up ids that
        // exist only in that layout.
        super(resolver, R.layout.user_onboarding_template_card, true);
    }

     @Override
    protected void resolveView(Card4 mActiveCardView) {
        // Runs Card4's setup (progress dashes, image load, gesture handling), which uses the bound
        // views without null checks.
        mActiveCardView.onResolved();
    }

    @Override
    protected void recycleView() {
    }

    @Override
    protected void bindViews(Card4 mActiveCardView, SwipePlaceHolderView.FrameView frameLayoutView) {
        // findViewById returns null for an id missing from the layout, so a renamed id leaves its
        // field null and Card4 fails later when it uses that field. Several field names differ
        // from their ids: pulsatorLayout comes from pulsator, muserOnboardingCardView from
        // userOnboardingCardView, and mSampleImageView from SampleImageView. Any field added here
        // must also be cleared in unbind.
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
     * The swipe in/out/head, position, click, long-click, swipe view and in/out state hooks do
     * nothing; the card reacts only to the cancel, touch and directional events below.
     */
    @Override
    protected void bindSwipeOut(Card4 mActiveCardView) {

    }

    @Override
    protected void bindSwipeIn(Card4 mActiveCardView) {

    }

    @Override
    protected void bindSwipeHead(Card4 mActiveCardView) {

    }

    @Override
    protected void bindViewPosition(Card4 mActiveCardView, int position) {

    }

    @Override
    protected void bindClick(Card4 mActiveCardView, SwipePlaceHolderView.FrameView frameLayoutView) {

    }

    @Override
    protected void bindLongClick(Card4 mActiveCardView, SwipePlaceHolderView.FrameView frameLayoutView) {

    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView frameLayoutView) {

    }

    @Override
    protected void bindSwipeInState() {

    }

    @Override
    protected void bindSwipeOutState(){

    }

    @Override
    protected void bindSwipeCancelState() {
        // Resets all three overlay alphas to 0 so a cancelled drag leaves no overlay showing. It
        // needs the resolver, so it must not run after unbind has released the card.
        Card4 mActiveCardView = getResolver();
        mActiveCardView.onSwipeCancelState();
    }

    @Override
    protected void bindSwipingDirection(SwipeDirection swipeDirection) {

    }

    @Override
    protected void unbind() {
        Card4 mActiveCardView = getResolver();
        // Fields are cleared only when the card is still attached and the base class reports the
        // binder as nullable; otherwise the card keeps its view references.
        boolean nullable = isNullable();
        if (mActiveCardView != null && nullable) {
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
            // Once the views are cleared, the binder releases its hold on the card and on its
            // animation resolver.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
        Card4 mActiveCardView = getResolver();
        // Passes the raw start and current pointer coordinates; Card4 picks which overlay to show
        // from the sign and size of the x and y deltas.
        mActiveCardView.onSwipeTouch(xStart, yStart, xCurrent, yCurrent);
    }

    @Override
    protected void bindSwipeInDirectional(SwipeDirection swipeDirection) {
        Card4 mActiveCardView = getResolver();
        // Card4 sends both swipe-in and swipe-out directions to the same dialog check, which
        // ignores TOP.
        mActiveCardView.onSwipeInDirectional(swipeDirection);
    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection swipeDirection) {
        Card4 mActiveCardView = getResolver();
        mActiveCardView.onSwipeOutDirectional(swipeDirection);
    }
}
