/*
 * Converts a drawable resource by its runtime class. For a BitmapDrawable it unwraps the Bitmap,
 * wraps it in a Glide BitmapResource backed by bitmapPool, and passes that to bitmapTranscoder.
 * For a GifDrawable it hands the original resource to gifTranscoder. Any other drawable gives
 * null, and options are passed through unchanged to whichever transcoder runs.
 */
package app.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import load.LoadOptions;

/**
 * A transcoder that hands bitmap drawables to a bitmap transcoder and GIF drawables to a GIF
 * transcoder; other drawables give null.
 */
public final class DrawableResourceTranscoder implements ResourceTranscoder {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder bitmapTranscoder;
    public final ResourceTranscoder gifTranscoder;


    public DrawableResourceTranscoder(
            BitmapPool bitmapPool,
            ResourceTranscoder bitmapTranscoder,
            ResourceTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource transcode(Resource toTranscode, LoadOptions options) {
        // A resource whose get doesn't return a Drawable fails here with ClassCastException.
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap transcoder sees a Bitmap resource, not the drawable, so it can be any
            // transcoder that accepts bitmaps.
            return bitmapTranscoder.transcode(
                    com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(passThrough(toTranscode), options);
        } else {
            // For example, a ColorDrawable matches neither branch and ends here.
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    // Hands the drawable resource to the GIF transcoder unchanged.
    public static Resource passThrough(Resource drawable) {
        // The unchecked cast returns the very same object; only its static type changes.
        return (Resource) drawable;
    }
}
