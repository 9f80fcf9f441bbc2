package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import load.LoadOptions;

/**
 * An interface for transcoding one type of resource to another.
 */
public interface ResourceTranscoder {
  /**
   * Transcodes the resource from the given resource type to the new resource type.
   *
   * @param toTranscode The resource to transcode.
   * @param options     The options to apply to this transcode operation.
   */
  Resource transcode(Resource toTranscode, LoadOptions options);
}
