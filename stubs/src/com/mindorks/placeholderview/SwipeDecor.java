/*
 * Working replacement of PlaceHolderView's SwipeDecor (PlaceHolderView is not served at any
 * version): how the cards of a swipe deck are sized, placed and moved. A width or height of 0
 * leaves the card at its layout's own size.
 */
package com.mindorks.placeholderview;

import android.view.Gravity;

public class SwipeDecor {
    private int mViewWidth;
    private int mViewHeight;
    private int mViewGravity = Gravity.CENTER;
    private int mPaddingTop;
    private int mSwipeAnimTime = 200;
    private float mRelativeScale;
    private float mSwipeMaxChangeAngle = 15f;

    public SwipeDecor setViewWidth(int viewWidth) {
        mViewWidth = viewWidth;
        return this;
    }

    public SwipeDecor setViewHeight(int viewHeight) {
        mViewHeight = viewHeight;
        return this;
    }

    public SwipeDecor setViewGravity(int viewGravity) {
        mViewGravity = viewGravity;
        return this;
    }

    /**
     * Each card below the top one sits this many pixels lower than the card above it.
     */
    public SwipeDecor setPaddingTop(int paddingTop) {
        mPaddingTop = paddingTop;
        return this;
    }

    /**
     * Milliseconds a released card takes to go back to its place.
     */
    public SwipeDecor setSwipeAnimTime(int swipeAnimTime) {
        mSwipeAnimTime = swipeAnimTime;
        return this;
    }

    /**
     * Each card below the top one is drawn this fraction smaller than the card above it.
     */
    public SwipeDecor setRelativeScale(float relativeScale) {
        mRelativeScale = relativeScale;
        return this;
    }

    /**
     * Degrees a card turns when dragged sideways by the whole deck's width.
     */
    public SwipeDecor setSwipeMaxChangeAngle(float swipeMaxChangeAngle) {
        mSwipeMaxChangeAngle = swipeMaxChangeAngle;
        return this;
    }

    int getViewWidth() {
        return mViewWidth;
    }

    int getViewHeight() {
        return mViewHeight;
    }

    int getViewGravity() {
        return mViewGravity;
    }

    int getPaddingTop() {
        return mPaddingTop;
    }

    int getSwipeAnimTime() {
        return mSwipeAnimTime;
    }

    float getRelativeScale() {
        return mRelativeScale;
    }

    float getSwipeMaxChangeAngle() {
        return mSwipeMaxChangeAngle;
    }
}
