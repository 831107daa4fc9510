package app.chat.LivDat.call.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class HtmlImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        if (source == null || source.trim().isEmpty()) {
            return urlDrawable;
        }
        urlDrawable.target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                show(urlDrawable, drawable, width, height);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        try {
            Picasso.with(context).load(source.trim()).into(urlDrawable.target);
        } catch (RuntimeException e) {
            urlDrawable.target = null;
        }
        return urlDrawable;
    }

    private void show(UrlDrawable urlDrawable, Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        urlDrawable.drawable = drawable;
        urlDrawable.setBounds(0, 0, width, height);

        CharSequence text = textView.getText();
        if (!(text instanceof Spanned)) {
            return;
        }
        ImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
        for (ImageSpan span : spans) {
            if (span.getDrawable() == urlDrawable) {
                textView.setText(text);
                return;
            }
        }
    }

    static class UrlDrawable extends Drawable {
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        Target target;

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            drawable.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
