/*
 * Reuses the plain Card2 binder unchanged and adds a load-more callback that does nothing when the
 * library invokes it.
 */
package com.torletor.nex.nex.onboarding;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class Card2$LoadMoreViewBinder extends Card2$ViewBinder implements LoadMoreCallbackBinder<Card2> {

    public Card2$LoadMoreViewBinder(Card2 resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(Card2 resolver) {
    }
}
