package app.image.transform;

import app.image.BitmapTransformation;
import app.image.size.ImageDimension;
import app.image.size.ImageSize;

import app.math.FloatMath;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.coroutines.Continuation;

public final class CenterCropTransformation
        extends BitmapTransformation {
    private final String key = "CenterCropTransformation";

    @Override
    public String key() {
        return this.key;
    }

    @Override
    public Object transform(Bitmap bitmap, ImageSize size, Continuation continuation) {
        ImageDimension width = size.getWidth();
        // Sizes that are not in pixels fall back to the source bitmap's own width or height.
        int targetWidth = width instanceof ImageDimension.Pixels ? ((ImageDimension.Pixels) width).getPixels() : bitmap.getWidth();
        ImageDimension height = size.getHeight();
        int targetHeight = height instanceof ImageDimension.Pixels ? ((ImageDimension.Pixels) height).getPixels() : bitmap.getHeight();
        // Taking the larger ratio fills the whole target, cropping the overflow around the center.
        // Example: 200x100 into 100x100 gives scale 1.0, so 200x100 at left -50.
        float scale = FloatMath.max((float) targetWidth / (float) bitmap.getWidth(), (float) targetHeight / (float) bitmap.getHeight());
        int scaledWidth = (int) ((float) bitmap.getWidth() * scale);
        int scaledHeight = (int) ((float) bitmap.getHeight() * scale);
        int left = (targetWidth - scaledWidth) / 2;
        int top = (targetHeight - scaledHeight) / 2;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        Bitmap.Config config = bitmap.getConfig();
        // Falls back to ARGB_4444 when the source has no config.
        Bitmap resultBitmap = Bitmap.createBitmap(targetWidth, targetHeight, config != null ? config : Bitmap.Config.ARGB_4444);
        new Canvas(resultBitmap).drawBitmap(scaledBitmap, (float) left, (float) top, null);
        // The input bitmap is recycled, so callers must not use it after transform.
        bitmap.recycle();
        scaledBitmap.recycle();
        return resultBitmap;
    }
}
