/*
 * Turns a bitmap resource into a drawable resource bound to the Resources given at construction.
 */
package app.transcode;

import android.content.res.Resources;

import com.bumptech.glide.load.engine.Resource;

import load.LoadOptions;
import util.Preconditions;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s to {@link BitmapDrawable}s.
 */
public class BitmapToDrawableTranscoder implements ResourceTranscoder {
    public final Resources resources;

    public BitmapToDrawableTranscoder(Resources resources) {
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource bitmap, LoadOptions options) {
        // The returned resource builds its BitmapDrawable lazily, from the same bitmap resource
        // passed in, and the options are not used.
        return com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(this.resources, bitmap);
    }
}
