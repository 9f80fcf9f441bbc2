/*
 * Keeps an ordered list of from/to class pairs, each with its transcoder, and answers which
 * transcoder turns a decoded class into a requested class. Lookups first check whether the decoded
 * class already fits the target, which needs no conversion. Otherwise they scan the entries in
 * registration order. The three methods synchronize on the registry, so registration and lookups
 * made through them don't interleave.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all {@link ResourceTranscoder}s registered for different resource types.
 */
public class TranscoderRegistry {
    public final List entries = new ArrayList();

    public synchronized ResourceTranscoder getTranscoder(Class fromClass, Class toClass) {
        // Example: from BitmapDrawable to Drawable needs no conversion, so the identity transcoder
        // is returned and entries are not consulted.
        if (toClass.isAssignableFrom(fromClass)) {
            return IdentityTranscoder.getInstance();
        }
        // The first matching entry in registration order wins, so an earlier registration shadows
        // a later one for the same request.
        for (TranscoderEntry entry : (List<TranscoderEntry>) entries) {
            if (entry.handles(fromClass, toClass)) {
                return entry.transcoder;
            }
        }
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + fromClass + " to " + toClass);
    }

    public synchronized List getTranscodeClasses(Class fromClass, Class toClass) {
        List transcodeClasses = new ArrayList();

        // A class that already fits yields a one-element list, even when no entries exist.
        if (toClass.isAssignableFrom(fromClass)) {
            transcodeClasses.add(toClass);
            return transcodeClasses;
        }

        for (TranscoderEntry entry : (List<TranscoderEntry>) entries) {

            if (entry.handles(fromClass, toClass)) {
                // The requested toClass is added, not the entry's own toClass, once per match, so
                // two matching entries give [toClass, toClass]. No match gives an empty list
                // instead of the exception getTranscoder throws.
                transcodeClasses.add(toClass);
            }
        }

        return transcodeClasses;
    }

    public synchronized void register(
            Class decodedClass, Class transcodedClass,
            ResourceTranscoder transcoder) {
        // Entries are only appended, never replaced, so re-registering a pair keeps the older
        // entry ahead of it.
        entries.add(new TranscoderEntry(decodedClass, transcodedClass, transcoder));
    }

    public static final class TranscoderEntry {
        public final Class fromClass;
        public final Class toClass;
        public final ResourceTranscoder transcoder;

        public TranscoderEntry(
                Class fromClass, Class toClass, ResourceTranscoder transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        public boolean handles(Class requestedDecodedClass, Class requestedTransformedClass) {
            // The entry's fromClass must be a supertype of the request and its toClass a subtype,
            // e.g. an entry Bitmap→BitmapDrawable handles a request (Bitmap, Drawable).
            return fromClass.isAssignableFrom(requestedDecodedClass) && requestedTransformedClass.isAssignableFrom(toClass);
        }
    }
}
