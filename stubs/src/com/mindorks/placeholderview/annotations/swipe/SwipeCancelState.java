/*
 * Stand-in for com.mindorks.placeholderview.annotations.swipe.SwipeCancelState (the PlaceHolderView
 * library isn't served by any registry): the card method called when a drag is let go before a
 * swipe line and the card returns. Kept at run time: SwipePlaceHolderView reads it by reflection.
 */
package com.mindorks.placeholderview.annotations.swipe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SwipeCancelState {
}
