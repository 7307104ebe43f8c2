/*
 * Working replacement of PlaceHolderView's SwipeDirectionalViewBinder (PlaceHolderView is not
 * served at any version): the binder of a card in a SwipeDirectionalView. While the card is
 * dragged, every move reports bindSwipeTouch (raw start and current points) and
 * bindSwipingDirection. When it is released past the swipe distance, it leaves in the direction
 * of the drag, one of the eight SwipeDirection values by the drag's angle (45 degree sectors):
 * RIGHT is a swipe in (bindSwipeInDirectional, bindSwipeInState), every other direction a swipe
 * out (bindSwipeOutDirectional, bindSwipeOutState).
 */
package com.mindorks.placeholderview;

public abstract class SwipeDirectionalViewBinder<T, V extends SwipePlaceHolderView.FrameView,
        P extends SwipeDirectionalView.SwipeDirectionalOption, Q extends SwipeDecor>
        extends SwipeViewBinder<T, V, P, Q> {

    protected SwipeDirectionalViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindSwipingDirection(SwipeDirection direction);

    protected abstract void bindSwipeInDirectional(SwipeDirection direction);

    protected abstract void bindSwipeOutDirectional(SwipeDirection direction);

    protected abstract void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent);

    @Override
    void onDragged(float xStart, float yStart, float xCurrent, float yCurrent) {
        bindSwipeTouch(xStart, yStart, xCurrent, yCurrent);
        bindSwipingDirection(directionOf(xCurrent - xStart, yCurrent - yStart));
    }

    @Override
    void onSwiped(float dx, float dy) {
        SwipeDirection direction = directionOf(dx, dy);
        if (direction == SwipeDirection.RIGHT) {
            bindSwipeInDirectional(direction);
            bindSwipeInState();
        } else {
            bindSwipeOutDirectional(direction);
            bindSwipeOutState();
        }
    }

    /**
     * Screen y grows downward: (100, 0) is RIGHT, (0, -100) TOP, (100, 100) RIGHT_BOTTOM.
     */
    static SwipeDirection directionOf(float dx, float dy) {
        double degrees = Math.toDegrees(Math.atan2(-dy, dx));
        switch ((int) Math.round(degrees / 45)) {
            case 0:
                return SwipeDirection.RIGHT;
            case 1:
                return SwipeDirection.RIGHT_TOP;
            case 2:
                return SwipeDirection.TOP;
            case 3:
                return SwipeDirection.LEFT_TOP;
            case -1:
                return SwipeDirection.RIGHT_BOTTOM;
            case -2:
                return SwipeDirection.BOTTOM;
            case -3:
                return SwipeDirection.LEFT_BOTTOM;
            default:
                return SwipeDirection.LEFT;
        }
    }
}
