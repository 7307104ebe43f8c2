/*
 * Connects Card2 to a directional swipe card stack. The constructor ties it to the
 * user_onboarding_template_card layout, and bindViews copies each widget of that layout into a
 * Card2 field. resolveView then hands control to Card2.onResolved, which reads those fields.
 * During a drag, touch coordinates, swipe-in and swipe-out directions and cancellation are
 * forwarded to the matching Card2 methods, while the other hooks are left empty. unbind reverses
 * bindViews by nulling the same fields and dropping the resolver.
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
public class Card2$DirectionalViewBinder extends SwipeDirectionalViewBinder<Card2, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public Card2$DirectionalViewBinder(Card2 resolver) {
        // The layout id must be the one whose children bindViews looks up; the third argument is
        // passed to the library unchanged.
        super(resolver, R.layout.user_onboarding_template_card, true);
    }

    @Override
    protected void resolveView(Card2 resolver) {
        // Runs Card2's own setup, which reads the widget fields, so it depends on bindViews having
        // filled them for the current view.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
    }

    @Override
    protected void unbind() {
        Card2 resolver = getResolver();
        boolean isNullable = isNullable();
        // Fields are cleared only when a resolver is still attached and the binder reports itself
        // nullable; in any other case the call does nothing and the card keeps its view
        // references.
        if (null != resolver && isNullable) {
        resolver.contentFrameLayout= null;
        resolver.commentFrameLayout= null;
        resolver.muserOnboardingCardView= null;
        resolver.commentLinearLayt= null;
        resolver.mSampleImageView= null;
        resolver.progressBarLineLayout= null;
        resolver.overlay_left= null;
        resolver.overlay_right= null;
        resolver.overlay_awesome= null;
        resolver.TappointerFinger= null;
        resolver.SwipepointerFinger= null;
        resolver.taphereTxtVw= null;
        resolver.SwipeTxtVw= null;
        resolver.pulsatorLayout= null;
        resolver.tappointerlayt= null;
        resolver.commentpulsator= null;
        resolver.commentTappointerFinger= null;
        resolver.commenttaphereTxtVw= null;
        resolver.commenttappointerlayt= null;
        resolver.commentRecyclerView= null;
        resolver.addcommentBtn= null;
        resolver.commentEdtTxt= null;

            // The resolver is dropped last, after its fields are cleared. The forwarding hooks
            // below call getResolver() without a null check, so they must not fire after unbind.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindViews(Card2 resolver, SwipePlaceHolderView.FrameView currentView) {
        // Each lookup searches the inflated card for one id and casts the result. An id missing
        // from the layout leaves the field null, and a widget of another class throws
        // ClassCastException here. The field list matches unbind one for one, so a new field needs
        // a line in both.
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
        // The pulsatorLayout field is found under the id pulsator, not under its own name.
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
    protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
        // Passes the raw start and current coordinates on each touch update; Card2 turns their
        // difference into which overlay is fully visible.
        getResolver().onSwipeTouch(xStart,yStart,xCurrent, yCurrent);
    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView currentView) {
    }

    @Override
    protected void bindSwipeIn(Card2 resolver) {
    }

    @Override
    protected void bindSwipeInDirectional(SwipeDirection dir) {
        // Both directional hooks pass the direction to Card2, which may open a dialog for any
        // direction that is not one of the three rightward ones.
        getResolver().onSwipeInDirectional(dir);
    }

    @Override
    protected void bindSwipeInState() {
    }

    @Override
    protected void bindSwipeOut(Card2 resolver) {
    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection dir) {
        getResolver().onSwipeOutDirectional(dir);
    }

    @Override
    protected void bindSwipeOutState() {
    }

    @Override
    protected void bindSwipeCancelState() {
        // Hides all three overlays, so a drag that snaps back leaves none showing.
        getResolver().onSwipeCancelState();
    }

    @Override
    protected void bindSwipeHead(Card2 resolver) {
    }

    /**
     * Left empty: the direction during a drag is ignored here, and the overlay choice is made from
     * the coordinates in bindSwipeTouch instead.
     */
    @Override
    protected void bindSwipingDirection(SwipeDirection dir) {
    }

    @Override
    protected void bindViewPosition(Card2 resolver, int position) {
    }

    @Override
    protected void bindClick(Card2 resolver, SwipePlaceHolderView.FrameView currentView) {
    }

    @Override
    protected void bindLongClick(Card2 resolver, SwipePlaceHolderView.FrameView currentView) {
    }

}
