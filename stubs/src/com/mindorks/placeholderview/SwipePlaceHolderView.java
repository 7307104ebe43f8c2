/*
 * Working replacement of PlaceHolderView's SwipePlaceHolderView (PlaceHolderView is not served at
 * any version): a deck of swipeable cards. addView(card) finds the card's binder by name
 * (<card class>$SwipeViewBinder here, <card class>$DirectionalViewBinder in a SwipeDirectionalView),
 * builds it with the card, and shows the card in the order added, at most the display count at
 * once; the rest wait. A shown card gets a FrameView sized and placed by the SwipeDecor, with the
 * binder's layout inflated into it. The top card is the deck's last child; it is dragged with the
 * finger through touch events on its FrameView, and once swiped it is removed and unbound, the
 * next waiting card is shown, and the new top card gets bindSwipeHead.
 */
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class SwipePlaceHolderView extends FrameLayout {
    private final List<SwipeViewBinder> mBinders = new ArrayList<>();
    private final SwipeOption mSwipeOption = createSwipeOption();
    private final Builder mBuilder = new Builder();
    private SwipeDecor mSwipeDecor = new SwipeDecor();
    private int mDisplayViewCount = 20;
    private boolean mIsUndoEnabled;

    public SwipePlaceHolderView(Context context) {
        super(context);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    /**
     * Adds a card at the bottom of the deck. Its binder class must have a public constructor taking
     * the card.
     */
    public SwipePlaceHolderView addView(Object resolver) {
        SwipeViewBinder binder = createBinder(resolver);
        mBinders.add(binder);
        int position = mBinders.size() - 1;
        if (position < mDisplayViewCount) {
            show(binder, position);
            if (position == 0) {
                binder.bindSwipeHead(binder.getResolver());
            }
        }
        return this;
    }

    /**
     * Removes every card, shown or waiting, and unbinds each.
     */
    @Override
    public void removeAllViews() {
        List<SwipeViewBinder> binders = new ArrayList<>(mBinders);
        mBinders.clear();
        super.removeAllViews();
        for (SwipeViewBinder binder : binders) {
            binder.detach();
            binder.unbind();
        }
    }

    SwipeOption createSwipeOption() {
        return new SwipeOption();
    }

    String getBinderSuffix() {
        return "$SwipeViewBinder";
    }

    boolean isTopCard(SwipeViewBinder binder) {
        return !mBinders.isEmpty() && mBinders.get(0) == binder;
    }

    /**
     * Takes a swiped card away and brings the next one up. A card that the swipe's own callbacks
     * already removed (removeAllViews) is left alone.
     */
    void onCardSwiped(SwipeViewBinder binder) {
        if (!mBinders.remove(binder)) {
            return;
        }
        removeView(binder.getLayoutView());
        binder.detach();
        binder.unbind();
        int shown = Math.min(mBinders.size(), mDisplayViewCount);
        for (int position = 0; position < shown; position++) {
            SwipeViewBinder next = mBinders.get(position);
            if (next.getLayoutView() == null) {
                show(next, position);
            } else {
                place(next.getLayoutView(), position);
            }
        }
        if (!mBinders.isEmpty()) {
            SwipeViewBinder top = mBinders.get(0);
            top.bindSwipeHead(top.getResolver());
        }
    }

    private void show(SwipeViewBinder binder, int position) {
        FrameView frameView = new FrameView(getContext());
        int width = mSwipeDecor.getViewWidth() != 0 ? mSwipeDecor.getViewWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = mSwipeDecor.getViewHeight() != 0 ? mSwipeDecor.getViewHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        frameView.setLayoutParams(new FrameLayout.LayoutParams(width, height, mSwipeDecor.getViewGravity()));
        LayoutInflater.from(getContext()).inflate(binder.getLayoutId(), frameView, true);
        // Cards below come first among the children, so the top card is drawn last and is the
        // first to get touches.
        addView(frameView, 0);
        place(frameView, position);
        binder.attach(frameView, position, mSwipeOption, mSwipeDecor, this);
    }

    private void place(FrameView frameView, int position) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameView.getLayoutParams();
        params.topMargin = mSwipeDecor.getPaddingTop() * position;
        frameView.setLayoutParams(params);
        float scale = 1 - position * mSwipeDecor.getRelativeScale();
        frameView.setScaleX(scale);
        frameView.setScaleY(scale);
    }

    private SwipeViewBinder createBinder(Object resolver) {
        String name = resolver.getClass().getName() + getBinderSuffix();
        try {
            Class<?> binderClass = Class.forName(name, true, resolver.getClass().getClassLoader());
            for (Constructor<?> constructor : binderClass.getConstructors()) {
                Class<?>[] parameters = constructor.getParameterTypes();
                if (parameters.length == 1 && parameters[0].isInstance(resolver)) {
                    return (SwipeViewBinder) constructor.newInstance(resolver);
                }
            }
            throw new IllegalArgumentException(name + " has no public constructor taking " + resolver.getClass().getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No binder " + name + " for " + resolver.getClass().getName(), e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets up the deck; each setter returns the builder for chaining.
     */
    public class Builder {
        /**
         * How many cards are shown at once; further cards wait until one is swiped.
         */
        public Builder setDisplayViewCount(int displayViewCount) {
            mDisplayViewCount = displayViewCount;
            return this;
        }

        /**
         * A card is swiped when released more than the display height / factor from where the drag
         * began (or past the width distance).
         */
        public Builder setHeightSwipeDistFactor(float factor) {
            mSwipeOption.mHeightSwipeDistFactor = factor;
            return this;
        }

        /**
         * A card is swiped when released more than the display width / factor from where the drag
         * began (or past the height distance).
         */
        public Builder setWidthSwipeDistFactor(float factor) {
            mSwipeOption.mWidthSwipeDistFactor = factor;
            return this;
        }

        public Builder setIsUndoEnabled(boolean isUndoEnabled) {
            // Only stored: this stub has no undoLastSwipe, so enabling undo brings no swiped card
            // back as the real view does.
            mIsUndoEnabled = isUndoEnabled;
            return this;
        }

        public Builder setSwipeDecor(SwipeDecor swipeDecor) {
            mSwipeDecor = swipeDecor;
            return this;
        }
    }

    /**
     * The swipe distances of a deck, shared by its binders.
     */
    public static class SwipeOption {
        private float mWidthSwipeDistFactor = 3f;
        private float mHeightSwipeDistFactor = 3f;

        float getWidthSwipeDistFactor() {
            return mWidthSwipeDistFactor;
        }

        float getHeightSwipeDistFactor() {
            return mHeightSwipeDistFactor;
        }
    }

    /**
     * The frame a card's layout is inflated into. While its card is on top, a drag that starts
     * anywhere on it (on a child too, once the finger has moved past the touch slop) moves the card,
     * and lifting the finger swipes the card or puts it back. Taps still reach the children.
     */
    public static class FrameView extends FrameLayout {
        private final int mTouchSlop;
        private SwipeViewBinder mBinder;
        private boolean mTracking;
        private boolean mDragging;
        private float mStartX;
        private float mStartY;

        public FrameView(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        void setBinder(SwipeViewBinder binder) {
            mBinder = binder;
            mTracking = false;
            mDragging = false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return track(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            track(event);
            return mTracking || super.onTouchEvent(event);
        }

        /**
         * Returns whether the card is being dragged.
         */
        private boolean track(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mTracking = mBinder != null && mBinder.isOnTop();
                    mDragging = false;
                    if (mTracking) {
                        mStartX = event.getRawX();
                        mStartY = event.getRawY();
                        mBinder.startDrag();
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (!mTracking) {
                        return false;
                    }
                    if (!mDragging && Math.hypot(event.getRawX() - mStartX, event.getRawY() - mStartY) > mTouchSlop) {
                        mDragging = true;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    if (mDragging) {
                        mBinder.drag(mStartX, mStartY, event.getRawX(), event.getRawY());
                    }
                    return mDragging;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean dragged = mTracking && mDragging;
                    SwipeViewBinder binder = mBinder;
                    mTracking = false;
                    mDragging = false;
                    if (dragged) {
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            binder.release(mStartX, mStartY, event.getRawX(), event.getRawY());
                        } else {
                            binder.cancelDrag();
                        }
                    }
                    return dragged;
                default:
                    return mDragging;
            }
        }
    }
}
