/*
 * Stand-in for com.mindorks.placeholderview.annotations.View (the PlaceHolderView library isn't
 * served by any registry): a card field filled with the view of this id in the card's layout. Kept
 * at run time: SwipePlaceHolderView reads it by reflection.
 */
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface View {

    int value();
}
