/*
 * Working replacement of PlaceHolderView's SwipeDirection (PlaceHolderView is not served at any
 * version): the eight directions a card of a SwipeDirectionalView can be dragged or swiped in.
 */
package com.mindorks.placeholderview;

public enum SwipeDirection {
    TOP,
    LEFT_TOP,
    LEFT,
    LEFT_BOTTOM,
    BOTTOM,
    RIGHT_BOTTOM,
    RIGHT,
    RIGHT_TOP
}
