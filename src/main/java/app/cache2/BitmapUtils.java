/*
 * Converts a Drawable into a Bitmap with a requested config and target size. When the drawable is
 * a BitmapDrawable whose bitmap already has the normalized config, and either an inexact size is
 * allowed or the computed size multiplier is exactly 1, that bitmap is returned as is. Otherwise
 * the drawable is drawn onto a newly created bitmap sized by SizeCalculator. The drawable's own
 * bounds are restored afterwards.
 */
package app.cache2;

import scaling.SizeCalculator;

import math.FloatBits;

import sizing.Options;
import sizing.Scale;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapUtils {

    public static final BitmapUtils instance = new BitmapUtils();

    private BitmapUtils() {
    }

    private final boolean isSizeMatching(boolean allowInexactSize, Bitmap bitmap, Scale scale, Options options) {
        if (allowInexactSize) {
            return true;
        }
        // The packed result holds the width in the upper 32 bits and the height in the lower 32
        // bits, which unpackHigh and unpackLow split apart.
        long dstSize = SizeCalculator.computeDstSize(bitmap.getWidth(), bitmap.getHeight(), scale, options, Scale.DEFAULT);
        int dstWidth = IntPacker.unpackHigh(dstSize);
        int dstHeight = IntPacker.unpackLow(dstSize);
        // An exact match needs the multiplier to equal 1.0 exactly, so any scaling at all forces a
        // redraw.
        return SizeCalculator.computeSizeMultiplier(bitmap.getWidth(), bitmap.getHeight(), dstWidth, dstHeight, options) == 1.0d;
    }

    private final boolean isConfigMatching(Bitmap bitmap, Bitmap.Config config) {
        return bitmap.getConfig() == BitmapConfigs.normalized(config);
    }

    public final Bitmap toBitmap(Drawable drawable, Bitmap.Config config, Scale scale, Options options, boolean allowInexactSize) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (isConfigMatching(bitmap, config) && isSizeMatching(allowInexactSize, bitmap, scale, options)) {
                return bitmap;
            }
        }
        // mutate() keeps the setBounds changes below from reaching other drawables that share this
        // one's constant state.
        Drawable mutate = drawable.mutate();
        int width = DrawableSize.getWidth(mutate);
        // A non-positive intrinsic size means the drawable reports none, so the bitmap falls back
        // to 512 px on that side.
        if (width <= 0) {
            width = 512;
        }
        int height = DrawableSize.getHeight(mutate);
        if (height <= 0) {
            height = 512;
        }
        long dstSize = SizeCalculator.computeDstSize(width, height, scale, options, Scale.DEFAULT);
        int dstWidth = IntPacker.unpackHigh(dstSize);
        int dstHeight = IntPacker.unpackLow(dstSize);
        double multiplier = SizeCalculator.computeSizeMultiplier(width, height, dstWidth, dstHeight, options);
        // For example, a width of 200 with a multiplier of 1.5 gives a bitmap width of 300.
        int bitmapWidth = FloatBits.roundToInt(width * multiplier);
        int bitmapHeight = FloatBits.roundToInt(multiplier * height);

        Bitmap createBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, BitmapConfigs.normalized(config));
        Rect bounds = mutate.getBounds();
        int i = bounds.left;
        int i2 = bounds.top;
        int i3 = bounds.right;
        int i4 = bounds.bottom;
        // The drawable paints into its bounds, so the bounds must cover the whole new bitmap. The
        // old bounds are put back right after drawing.
        mutate.setBounds(0, 0, bitmapWidth, bitmapHeight);
        mutate.draw(new Canvas(createBitmap));
        mutate.setBounds(i, i2, i3, i4);
        return createBitmap;
    }
}
