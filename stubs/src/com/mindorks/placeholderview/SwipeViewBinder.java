/*
 * Working replacement of PlaceHolderView's SwipeViewBinder (PlaceHolderView is not served at any
 * version): the binder of a card in a swipe deck. The deck binds it to its FrameView; the top
 * card's FrameView passes the drag here. Released past the distance set by the deck's width or
 * height factor (display width / width factor, display height / height factor) the card is swiped:
 * to the right it is swiped in (bindSwipeIn, bindSwipeInState), otherwise out (bindSwipeOut,
 * bindSwipeOutState), and the deck takes it away. Released short of both, it goes back to its
 * place and bindSwipeCancelState runs.
 */
package com.mindorks.placeholderview;

import android.util.DisplayMetrics;

public abstract class SwipeViewBinder<T, V extends SwipePlaceHolderView.FrameView,
        P extends SwipePlaceHolderView.SwipeOption, Q extends SwipeDecor> extends ViewBinder<T, V> {

    private V mLayoutView;
    private P mSwipeOption;
    private Q mSwipeDecor;
    private SwipePlaceHolderView mDeck;
    private float mStartTranslationX;
    private float mStartTranslationY;

    protected SwipeViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindSwipeView(V swipeView);

    protected abstract void bindSwipeHead(T resolver);

    protected abstract void bindSwipeIn(T resolver);

    protected abstract void bindSwipeOut(T resolver);

    protected abstract void bindSwipeInState();

    protected abstract void bindSwipeOutState();

    protected abstract void bindSwipeCancelState();

    /**
     * Binds the card to its inflated view at the given place in the deck (0 is the top).
     */
    void attach(V view, int position, P swipeOption, Q swipeDecor, SwipePlaceHolderView deck) {
        mLayoutView = view;
        mSwipeOption = swipeOption;
        mSwipeDecor = swipeDecor;
        mDeck = deck;
        view.setBinder(this);
        T resolver = getResolver();
        bindViews(resolver, view);
        bindClick(resolver, view);
        bindLongClick(resolver, view);
        bindSwipeView(view);
        bindViewPosition(resolver, position);
        resolveView(resolver);
    }

    /**
     * Detaches the card from its view; the view no longer takes drags.
     */
    void detach() {
        if (mLayoutView != null) {
            mLayoutView.setBinder(null);
        }
        mDeck = null;
    }

    V getLayoutView() {
        return mLayoutView;
    }

    boolean isOnTop() {
        return mDeck != null && mDeck.isTopCard(this);
    }

    void startDrag() {
        mLayoutView.animate().cancel();
        mStartTranslationX = mLayoutView.getTranslationX();
        mStartTranslationY = mLayoutView.getTranslationY();
    }

    /**
     * Moves the card with the finger and turns it by up to the decor's angle.
     */
    void drag(float xStart, float yStart, float xCurrent, float yCurrent) {
        float translationX = mStartTranslationX + xCurrent - xStart;
        mLayoutView.setTranslationX(translationX);
        mLayoutView.setTranslationY(mStartTranslationY + yCurrent - yStart);
        mLayoutView.setRotation(mSwipeDecor.getSwipeMaxChangeAngle() * translationX / displayMetrics().widthPixels);
        onDragged(xStart, yStart, xCurrent, yCurrent);
    }

    void release(float xStart, float yStart, float xCurrent, float yCurrent) {
        float dx = xCurrent - xStart;
        float dy = yCurrent - yStart;
        DisplayMetrics metrics = displayMetrics();
        boolean pastWidthDist = Math.abs(dx) >= metrics.widthPixels / mSwipeOption.getWidthSwipeDistFactor();
        boolean pastHeightDist = Math.abs(dy) >= metrics.heightPixels / mSwipeOption.getHeightSwipeDistFactor();
        if (!pastWidthDist && !pastHeightDist) {
            cancelDrag();
            return;
        }
        SwipePlaceHolderView deck = mDeck;
        onSwiped(dx, dy);
        if (deck != null) {
            deck.onCardSwiped(this);
        }
    }

    /**
     * Puts the card back in its place.
     */
    void cancelDrag() {
        mLayoutView.animate()
                .translationX(0)
                .translationY(0)
                .rotation(0)
                .setDuration(mSwipeDecor.getSwipeAnimTime())
                .start();
        bindSwipeCancelState();
    }

    void onDragged(float xStart, float yStart, float xCurrent, float yCurrent) {
    }

    void onSwiped(float dx, float dy) {
        T resolver = getResolver();
        if (dx > 0) {
            bindSwipeIn(resolver);
            bindSwipeInState();
        } else {
            bindSwipeOut(resolver);
            bindSwipeOutState();
        }
    }

    private DisplayMetrics displayMetrics() {
        return mLayoutView.getResources().getDisplayMetrics();
    }
}
