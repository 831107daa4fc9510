/*
 * Stand-in for com.mindorks.placeholderview.SwipePlaceHolderView (the PlaceHolderView library isn't
 * served by any registry): a stack of cards shown one at a time, the first added on top. A card is
 * any object whose class carries @Layout; when it comes on top its layout is inflated, its @View
 * fields are filled and its @Resolve method is called. doSwipe (or dragging the top card sideways
 * past a third of the width) removes the top card and calls its @SwipeIn or @SwipeOut method; while
 * dragging, @SwipeInState / @SwipeOutState are called on crossing that line and @SwipeCancelState
 * when the card is let go short of it. Card members may be private.
 */
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.swipe.SwipeCancelState;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeInState;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;
import com.mindorks.placeholderview.annotations.swipe.SwipeOutState;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates just the top card at a time, where the library's view can show several cards stacked.
 */
public class SwipePlaceHolderView extends FrameLayout {

    private final List<Object> cards = new ArrayList<Object>();
    private View top;
    private float downX;
    private boolean dragging;
    private int dragState;

    public SwipePlaceHolderView(Context context) {
        super(context);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwipePlaceHolderView addView(Object resolver) {
        cards.add(resolver);
        refresh();
        return this;
    }

    /**
     * Drops the top card at once with no animation, where the library animates the card off the
     * screen.
     */
    public void doSwipe(boolean isSwipeIn) {
        if (cards.isEmpty()) {
            return;
        }
        Object card = cards.remove(0);
        removeView(top);
        top = null;
        call(card, isSwipeIn ? SwipeIn.class : SwipeOut.class);
        refresh();
    }

    private void refresh() {
        if (top == null && !cards.isEmpty()) {
            Object card = cards.get(0);
            top = bind(card);
            addView(top);
            call(card, Resolve.class);
        }
    }

    private View bind(Object card) {
        Layout layout = card.getClass().getAnnotation(Layout.class);
        if (layout == null) {
            throw new IllegalArgumentException(card.getClass().getName() + " has no @Layout");
        }
        View view = LayoutInflater.from(getContext()).inflate(layout.value(), this, false);
        for (Class<?> type = card.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                com.mindorks.placeholderview.annotations.View bound =
                        field.getAnnotation(com.mindorks.placeholderview.annotations.View.class);
                if (bound != null) {
                    field.setAccessible(true);
                    try {
                        field.set(card, view.findViewById(bound.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return view;
    }

    private static void call(Object card, Class<? extends Annotation> annotation) {
        for (Class<?> type = card.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(annotation)) {
                    method.setAccessible(true);
                    try {
                        method.invoke(card);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new IllegalStateException(cause);
                    }
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
            dragState = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !cards.isEmpty()
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cards.isEmpty()) {
            return false;
        }
        Object card = cards.get(0);
        float dx = event.getX() - downX;
        float line = getWidth() / 3f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragState = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                top.setRotation(getWidth() == 0 ? 0 : 15 * dx / getWidth());
                int state = dx > line ? 1 : dx < -line ? -1 : 0;
                if (state != dragState) {
                    dragState = state;
                    if (state != 0) {
                        call(card, state > 0 ? SwipeInState.class : SwipeOutState.class);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > line) {
                    doSwipe(dx > 0);
                } else {
                    top.setTranslationX(0);
                    top.setRotation(0);
                    call(card, SwipeCancelState.class);
                }
                return true;
            default:
                return true;
        }
    }
}
