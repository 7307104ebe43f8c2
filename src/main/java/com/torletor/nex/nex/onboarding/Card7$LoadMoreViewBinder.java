/*
 * Reuses the plain Card7 view binding and adds a load-more callback, which does nothing for this
 * card.
 */
package com.torletor.nex.nex.onboarding;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class Card7$LoadMoreViewBinder extends Card7$ViewBinder implements LoadMoreCallbackBinder<Card7> {
    public Card7$LoadMoreViewBinder(Card7 resolver) {
        super(resolver);
    }

    public void bindLoadMore(Card7 resolver) {
    }
}
