/*
 * Compresses a decoded bitmap into an in-memory byte array resource, using the format and quality
 * fixed at construction.
 */
package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import bytes.ByteArrayResource;
import load.LoadOptions;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s to byte arrays.
 */
public class BitmapCompressTranscoder implements ResourceTranscoder {
  public final Bitmap.CompressFormat format;
  public final int quality;

  /**
   * Defaults to JPEG at quality 100, the top of Bitmap.compress's 0–100 quality range.
   */
  public BitmapCompressTranscoder() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapCompressTranscoder(Bitmap.CompressFormat format, int quality) {
    this.format = format;
    this.quality = quality;
  }

  @Override public Resource transcode(Resource toTranscode, LoadOptions options) {
    final ByteArrayOutputStream os = new ByteArrayOutputStream();
    ((Bitmap) toTranscode.get()).compress(format, quality, os);
    // Recycled only after compress has written everything into os, because the byte array is
    // copied out next and no longer needs the bitmap.
    toTranscode.recycle();
    return new ByteArrayResource(os.toByteArray());
  }
}
