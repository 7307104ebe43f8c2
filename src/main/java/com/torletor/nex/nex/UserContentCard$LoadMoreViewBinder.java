/*
 * Reuses UserContentCard$ViewBinder's binding for load-more lists and adds the load-more hook,
 * which does nothing when the list asks this card for more.
 */
package com.torletor.nex.nex;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class UserContentCard$LoadMoreViewBinder extends UserContentCard$ViewBinder implements LoadMoreCallbackBinder<UserContentCard> {

    /**
     * Default Constructor
     *
     * @param resolver
     */
    public UserContentCard$LoadMoreViewBinder(UserContentCard resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(UserContentCard resolver) {
    }
}
