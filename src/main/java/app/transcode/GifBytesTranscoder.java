/*
 * Copies the bytes backing a GifDrawable into a new byte array resource. Unlike the bitmap
 * compressor, it leaves the source resource unrecycled, and options are ignored.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

import bytes.ByteArrayResource;
import load.LoadOptions;
import util.ByteBufferUtil;

/**
 * A transcoder that converts {@link GifDrawable} into byte array resources.
 */
public class GifBytesTranscoder implements ResourceTranscoder {

  @Override
  public Resource transcode(Resource toTranscode, LoadOptions options) {
    GifDrawable gifData = (GifDrawable) toTranscode.get();
    ByteBuffer byteBuffer = gifData.getBuffer();
    // The bytes come from the drawable's own buffer, so no re-encoding takes place.
    return new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
