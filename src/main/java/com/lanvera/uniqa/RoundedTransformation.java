/*
 * Picasso calls transform on each decoded bitmap and caches the result under the text from key, so
 * the two methods must agree on every field that changes the drawing. transform paints the source
 * through a clamped shader into a new bitmap of the same size. It first draws one rounded
 * rectangle inset by margin, then draws plain rectangles over the corners that should stay square.
 */
package com.lanvera.uniqa;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the top corners of an image when top is set and the bottom corners when bottom is set,
 * inset by margin.
 */
public class RoundedTransformation implements Transformation {

    private final int radius;
    private final int margin;
    private final boolean top;
    private final boolean bottom;

    public RoundedTransformation(int radius, int margin, boolean top, boolean bottom) {
        this.radius = radius;
        this.margin = margin;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader samples the source at the same pixel positions it is drawn to, so any shape
        // drawn with this paint shows the matching part of the image.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float right = source.getWidth() - margin;
        float bottomEdge = source.getHeight() - margin;
        // Pixels outside the inset rectangle stay transparent; with margin 10 on a 200x100 source,
        // the image shows only in x 10..190 and y 10..90.
        canvas.drawRoundRect(new RectF(margin, margin, right, bottomEdge), radius, radius, paint);
        // Squares off the corners that are not to be rounded.
        if (!top) {
            // Covers a band one radius deep along the top edge, which holds both rounded top
            // corners; with radius 16 and margin 0 it fills rows 0 to 16.
            canvas.drawRect(new RectF(margin, margin, right, margin + radius), paint);
        }
        if (!bottom) {
            canvas.drawRect(new RectF(margin, bottomEdge - radius, right, bottomEdge), paint);
        }

        // Picasso's Transformation contract asks a transform that returns a new bitmap to recycle
        // its input.
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // All four settings go into the cache key, so images rounded differently are cached apart,
        // and two instances with equal settings share cached results.
        return "rounded(radius=" + radius + ", margin=" + margin + ", top=" + top + ", bottom=" + bottom + ")";
    }
}
