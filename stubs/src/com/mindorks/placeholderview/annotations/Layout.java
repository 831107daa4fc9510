/*
 * Stand-in for com.mindorks.placeholderview.annotations.Layout (the PlaceHolderView library isn't
 * served by any registry): the card's layout resource. Kept at run time: SwipePlaceHolderView reads
 * it by reflection.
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
