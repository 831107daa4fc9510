/*
 * Stand-in for com.bluehomestudio.luckywheel.LuckyWheel (the lucky wheel library isn't served by any
 * registry): a wheel of coloured slices, each with its picture and text, under a pointer at the top.
 * rotateWheelTo(n) spins until slice n (counted from 1) is under the pointer and then tells the
 * listener. setTarget keeps the slice the app means to land on.
 */
package com.bluehomestudio.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheel extends View {

    private static final int FULL_TURNS = 4;
    private static final long SPIN_MILLIS = 4000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path pointer = new Path();
    private List<WheelItem> items = new ArrayList<WheelItem>();
    private OnLuckyWheelReachTheTarget listener;
    private ValueAnimator spin;
    private float rotation;
    private int target;

    public LuckyWheel(Context context) {
        super(context);
    }

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addWheelItems(List<WheelItem> wheelItems) {
        items = new ArrayList<WheelItem>(wheelItems);
        invalidate();
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setLuckyWheelReachTheTarget(OnLuckyWheelReachTheTarget listener) {
        this.listener = listener;
    }

    public void rotateWheelTo(int number) {
        if (items.isEmpty() || number < 1 || number > items.size() || (spin != null && spin.isRunning())) {
            return;
        }
        float sweep = 360f / items.size();
        float wanted = ((-(number - 1) * sweep) % 360 + 360) % 360;
        float current = (rotation % 360 + 360) % 360;
        float end = rotation + 360 * FULL_TURNS + ((wanted - current) % 360 + 360) % 360;
        spin = ValueAnimator.ofFloat(rotation, end);
        spin.setDuration(SPIN_MILLIS);
        spin.setInterpolator(new DecelerateInterpolator());
        spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onReachTarget();
                }
            }
        });
        spin.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f * 0.92f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.size();
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < items.size(); i++) {
            WheelItem item = items.get(i);
            float middle = -90 + i * sweep;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.color);
            canvas.drawArc(bounds, middle - sweep / 2, sweep, true, paint);
            canvas.save();
            canvas.rotate(middle + 90, cx, cy);
            if (item.bitmap != null) {
                float icon = radius / 4;
                RectF dst = new RectF(cx - icon / 2, cy - radius * 0.8f, cx + icon / 2, cy - radius * 0.8f + icon);
                canvas.drawBitmap(item.bitmap, null, dst, null);
            }
            if (item.text != null) {
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(radius / 9);
                float y = cy - radius * 0.45f;
                for (String line : item.text.split("\n")) {
                    canvas.drawText(line.trim(), cx, y, paint);
                    y += paint.getTextSize() * 1.1f;
                }
            }
            canvas.restore();
        }
        canvas.restore();
        paint.setColor(Color.RED);
        pointer.reset();
        pointer.moveTo(cx - radius / 10, cy - radius - radius / 12);
        pointer.lineTo(cx + radius / 10, cy - radius - radius / 12);
        pointer.lineTo(cx, cy - radius + radius / 8);
        pointer.close();
        canvas.drawPath(pointer, paint);
    }
}
