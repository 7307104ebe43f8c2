/*
 * Adds a load-more callback to the plain Card3 binder; view binding is inherited, and the
 * load-more hook does nothing.
 */
package com.torletor.nex.nex.onboarding;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class Card3$LoadMoreViewBinder extends Card3$ViewBinder implements LoadMoreCallbackBinder<Card3> {

     public Card3$LoadMoreViewBinder(Card3 resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(Card3 resolver) {
    }
}
