/*
 * Working replacement of PlaceHolderView's LoadMoreCallbackBinder (PlaceHolderView is not served at
 * any version): the hook a binder offers to load more items when a list reaches its end.
 */
package com.mindorks.placeholderview;

public interface LoadMoreCallbackBinder<T> {
    void bindLoadMore(T resolver);
}
