/*
 * Returns the resource it is given, unchanged, through one shared instance that serves every type
 * pair.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import load.LoadOptions;

/**
 * A simple {@link ResourceTranscoder} that returns the original resource unmodified.
 */
public class IdentityTranscoder implements ResourceTranscoder {
  public static final IdentityTranscoder instance = new IdentityTranscoder();

  @SuppressWarnings("unchecked")
  public static ResourceTranscoder getInstance() {
    // The unchecked cast changes only the static type; every caller gets this same instance.
    return (ResourceTranscoder) instance;
  }

  @Override public Resource transcode(Resource toTranscode, LoadOptions options) {
    return toTranscode;
  }
}
