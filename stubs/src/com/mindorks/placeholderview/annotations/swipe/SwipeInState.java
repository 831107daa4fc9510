/*
 * Stand-in for com.mindorks.placeholderview.annotations.swipe.SwipeInState (the PlaceHolderView
 * library isn't served by any registry): the card method called when a drag takes the card past the
 * swipe-in line. Kept at run time: SwipePlaceHolderView reads it by reflection.
 */
package com.mindorks.placeholderview.annotations.swipe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SwipeInState {
}
