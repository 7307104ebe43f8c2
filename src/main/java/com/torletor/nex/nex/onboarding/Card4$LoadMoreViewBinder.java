/*
 * Adds the load-more callback to the plain Card4 binder; it inherits all view binding and
 * clearing, and does nothing when more items are requested.
 */
package com.torletor.nex.nex.onboarding;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class Card4$LoadMoreViewBinder extends Card4$ViewBinder implements LoadMoreCallbackBinder<Card4> {
    public Card4$LoadMoreViewBinder(Card4 resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(Card4 mActiveCardView) {
    }
}
