/*
 * Stand-in for com.mindorks.placeholderview.annotations.Resolve (the PlaceHolderView library isn't
 * served by any registry): the card method called once its views are bound. Kept at run time:
 * SwipePlaceHolderView reads it by reflection.
 */
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Resolve {
}
