/*
 * Reuses Card6$ViewBinder's view binding and adds a load-more callback that does nothing for this
 * card.
 */
package com.torletor.nex.nex.onboarding;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class Card6$LoadMoreViewBinder extends Card6$ViewBinder implements LoadMoreCallbackBinder<Card6> {
	public Card6$LoadMoreViewBinder(Card6 model) {
		super(model);
	}
	@Override
	public void bindLoadMore(Card6 resolver) {
	}
}
