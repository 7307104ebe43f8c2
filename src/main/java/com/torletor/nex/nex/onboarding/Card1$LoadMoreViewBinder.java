/*
 * Adds the library's load-more callback to the plain Card1 binder; bindLoadMore is empty, so the
 * hook adds nothing beyond Card1$ViewBinder.
 */
package com.torletor.nex.nex.onboarding;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class Card1$LoadMoreViewBinder extends Card1$ViewBinder implements LoadMoreCallbackBinder<Card1> {

    public Card1$LoadMoreViewBinder(Card1 cardModel) {
        super(cardModel);
    }

    @Override
    public void bindLoadMore(Card1 cardModel) {
    }
}
