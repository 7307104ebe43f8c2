/*
 * Working replacement of PlaceHolderView's @Layout (PlaceHolderView is not served at any version):
 * names the layout a card resolver is shown with. The binders pass the same id to their
 * constructor, and that is the one the deck inflates.
 */
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layout {
    int value();
}
