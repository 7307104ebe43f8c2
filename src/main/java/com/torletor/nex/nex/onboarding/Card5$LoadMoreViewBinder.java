/*
 * Reuses the plain Card5 view binder and adds the load-more callback, whose handler bindLoadMore
 * is empty.
 */
package com.torletor.nex.nex.onboarding;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class Card5$LoadMoreViewBinder extends Card5$ViewBinder implements LoadMoreCallbackBinder<Card5> {
   public Card5$LoadMoreViewBinder(Card5 resolver) {
      super(resolver);
   }

   public void bindLoadMore(Card5 resolver) {
   }
}
