/*
 * Working replacement of PlaceHolderView's ViewBinder (PlaceHolderView is not served at any
 * version): the base of the binders generated for a card class. A binder holds the card (its
 * resolver) and the layout it is shown with, fills the card's view fields in bindViews and clears
 * them in unbind.
 */
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ViewBinder<T, V extends View> {
    private T mResolver;
    private Object mAnimationResolver;
    private final int mLayoutId;
    private final boolean mNullable;

    /**
     * @param nullable whether unbind may clear the resolver's view fields and drop the resolver
     */
    protected ViewBinder(T resolver, int layoutId, boolean nullable) {
        mResolver = resolver;
        mLayoutId = layoutId;
        mNullable = nullable;
    }

    protected T getResolver() {
        return mResolver;
    }

    protected void setResolver(T resolver) {
        mResolver = resolver;
    }

    protected void setAnimationResolver(Object animationResolver) {
        mAnimationResolver = animationResolver;
    }

    protected boolean isNullable() {
        return mNullable;
    }

    int getLayoutId() {
        return mLayoutId;
    }

    protected abstract void resolveView(T resolver);

    protected abstract void recycleView();

    protected abstract void unbind();

    protected abstract void bindViews(T resolver, V itemView);

    protected abstract void bindClick(T resolver, V itemView);

    protected abstract void bindLongClick(T resolver, V itemView);

    protected abstract void bindViewPosition(T resolver, int position);
}
