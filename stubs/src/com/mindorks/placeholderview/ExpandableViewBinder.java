/*
 * Working replacement of PlaceHolderView's ExpandableViewBinder (PlaceHolderView is not served at
 * any version): a binder for an item of an expandable list, which keeps whether it is expanded and
 * reports each change to bindExpand / bindCollapse.
 */
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ExpandableViewBinder<T, V extends View> extends ViewBinder<T, V> {
    private final boolean mIsParent;
    private final boolean mIsSingleTop;
    private boolean mExpanded;

    /**
     * @param isParent    whether the item heads a group of child items
     * @param isSingleTop whether expanding it collapses the other parents
     */
    protected ExpandableViewBinder(T resolver, int layoutId, boolean nullable, boolean isParent, boolean isSingleTop) {
        super(resolver, layoutId, nullable);
        mIsParent = isParent;
        mIsSingleTop = isSingleTop;
    }

    protected boolean isExpanded() {
        return mExpanded;
    }

    protected void expand() {
        mExpanded = true;
        bindExpand(getResolver());
    }

    protected void collapse() {
        mExpanded = false;
        bindCollapse(getResolver());
    }

    protected abstract void bindExpand(T resolver);

    protected abstract void bindCollapse(T resolver);

    protected abstract void bindToggle(T resolver, V toggleView);

    protected abstract void bindChildPosition(int childPosition);

    protected abstract void bindParentPosition(int parentPosition);

    protected abstract void bindAnimation(int fromPosition, int toPosition, V animationView);
}
