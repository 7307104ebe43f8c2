/*
 * Working replacement of PlaceHolderView's SwipeDirectionalView (PlaceHolderView is not served at
 * any version): a SwipePlaceHolderView whose cards are bound by <card class>$DirectionalViewBinder
 * and report the direction they are dragged and swiped in (see SwipeDirectionalViewBinder).
 */
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeDirectionalView extends SwipePlaceHolderView {

    public SwipeDirectionalView(Context context) {
        super(context);
    }

    public SwipeDirectionalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeDirectionalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    SwipeOption createSwipeOption() {
        return new SwipeDirectionalOption();
    }

    @Override
    String getBinderSuffix() {
        return "$DirectionalViewBinder";
    }

    /**
     * The swipe distances of a directional deck.
     */
    public static class SwipeDirectionalOption extends SwipeOption {
    }
}
