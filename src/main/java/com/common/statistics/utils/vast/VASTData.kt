/*
 * Holds one parsed VAST ad response as a tree of Serializable beans: VASTData holds an AdBean,
 * which holds an InLine, whose Creatives list Creative items, each with a Linear that groups
 * MediaFiles, VideoClicks and Icons. Every single-object child is created lazily by its getter on
 * first read, so a caller can write data.ad.inLine.creatives without null checks, while lists
 * start as empty ArrayLists. toString reads the private backing fields instead of the getters, so
 * printing never creates children and shows null for untouched branches. All leaf values,
 * including sizes, positions and durations, are nullable strings and are never parsed here.
 */
package com.common.statistics.utils.vast

import app.strings.LabelResolver
import java.io.Serializable

/**
 * Data model of a VAST ad response.
 */
class VASTData : Serializable {
    /**
     * type: String
     */
    var version: String? = null

    /**
     * Backing field for ad; null until the getter or setter first runs.
     */
    private var _ad: AdBean? = null
    /**
     * The getter creates an empty AdBean on first read; the property type is non-null, so once set
     * or created it can never go back to null.
     */
    var ad: AdBean
        get() {
            if (_ad == null) _ad = AdBean()
            return _ad!!
        }
        set(value) {
            _ad = value
        }

    /**
     * Each labelled piece is joined with its value, and a null value prints as the text null;
     * reading _ad rather than ad keeps printing free of side effects.
     */
    override fun toString(): String {
        return LabelResolver.resolve(-65353500172309L) + version +
                LabelResolver.resolve(-64893938671637L) + _ad +
                '}'
    }

    /**
     * ad element
     */
    class AdBean : Serializable {
        /**
         * type: String
         */
        var id: String? = null

        private var _inLine: InLine? = null
        /**
         * Same lazy rule as VASTData.ad: the first read stores a new InLine, and later reads
         * return that same instance.
         */
        var inLine: InLine
            get() {
                if (_inLine == null) _inLine = InLine()
                return _inLine!!
            }
            set(value) {
                _inLine = value
            }

        override fun toString(): String {
            return LabelResolver.resolve(-64142319394837L) + id +
                    LabelResolver.resolve(-64193859002389L) + _inLine +
                    '}'
        }

        /**
         * Groups the descriptive text fields, the error list and the creatives of one inline ad.
         */
        class InLine : Serializable {
            /**
             * type: String
             */
            var adSystem: String? = null

            /**
             * type:String
             */
            var adTitle: String? = null

            var description: String? = null

            /**
             * type: String
             */
            var impression: String? = null

            /**
             * Starts empty and is mutable, so error entries are appended in place; duplicates are
             * kept.
             */
            var errors: MutableList<String> = ArrayList()

            private var _creatives: Creatives? = null
            /**
             * Lazily created like the other single children, so adding creatives means reading
             * creatives.creativeList and appending to it.
             */
            var creatives: Creatives
                get() {
                    if (_creatives == null) _creatives = Creatives()
                    return _creatives!!
                }
                set(value) {
                    _creatives = value
                }

            override fun toString(): String {
                return LabelResolver.resolve(-63184541687829L) + adSystem +
                        LabelResolver.resolve(-62780814762005L) + adTitle +
                        LabelResolver.resolve(-62759339925525L) + description +
                        LabelResolver.resolve(-62840944304149L) + impression +
                        LabelResolver.resolve(-62909663780885L) + _creatives +
                        LabelResolver.resolve(-63519549136917L) + errors +
                        '}'
            }

            class Creatives : Serializable {
                /**
                 * Keeps insertion order, so a Creative's position here is its list index,
                 * independent of its sequence string.
                 */
                var creativeList: MutableList<Creative> = ArrayList()
                override fun toString(): String {
                    return LabelResolver.resolve(-64107959656469L) + creativeList +
                            '}'
                }

                class Creative : Serializable {

                    var id: String? = null
                    /**
                     * Kept as text; nothing in this class orders the list by it.
                     */
                    var sequence: String? = null
                    var adId: String? = null

                    private var _linear: Linear? = null
                    /**
                     * Read-only with no setter, so the only way to fill it is to mutate the
                     * instance this getter creates on first read.
                     */
                    val linear: Linear
                        get() {
                            if (_linear == null) _linear = Linear()
                            return _linear!!
                        }

                    override fun toString(): String {
                        return LabelResolver.resolve(-65117276971029L) + id +
                                LabelResolver.resolve(-65108687036437L) + sequence +
                                LabelResolver.resolve(-65701392523285L) + adId +
                                LabelResolver.resolve(-65830241542165L) + _linear +
                                '}'
                    }

                    class Linear : Serializable {


                        /**
                         * type: String
                         */
                        var duration: String? = null

                        private var _mediaFiles: MediaFiles? = null
                        /**
                         * mediaFiles, videoClicks and icons follow the same read-only lazy pattern
                         * as linear.
                         */
                        val mediaFiles: MediaFiles
                            get() {
                                if (_mediaFiles == null) _mediaFiles = MediaFiles()
                                return _mediaFiles!!
                            }

                        private var _videoClicks: VideoClicks? = null
                        val videoClicks: VideoClicks
                            get() {
                                if (_videoClicks == null) _videoClicks = VideoClicks()
                                return _videoClicks!!
                            }

                        private var _icons: Icons? = null
                        val icons: Icons
                            get() {
                                if (_icons == null) _icons = Icons()
                                return _icons!!
                            }

                        /**
                         * Prints fields in the order duration, clicks, icons, media files, which
                         * differs from declaration order.
                         */
                        override fun toString(): String {
                            return LabelResolver.resolve(-64318413053973L) + duration +
                                    LabelResolver.resolve(-63777247174677L) + _videoClicks +
                                    LabelResolver.resolve(-63845966651413L) + _icons +
                                    LabelResolver.resolve(-63974815670293L) + _mediaFiles +
                                    '}'
                        }

                        class Icons : Serializable {
                            /**
                             * Starts empty and keeps insertion order.
                             */
                            var iconList: MutableList<Icon> =
                                ArrayList()

                            override fun toString(): String {
                                return LabelResolver.resolve(-65203176316949L) + iconList +
                                        '}'
                            }

                            /**
                             * icon
                             */
                            class Icon : Serializable {
                                /**
                                 * Width, height, positions and timing are all nullable strings;
                                 * nothing here converts them to numbers.
                                 */
                                var program: String? = null
                                var width: String? = null
                                var height: String? = null
                                var xPosition: String? = null
                                var yPosition: String? = null
                                var duration: String? = null
                                var offset: String? = null
                                /**
                                 * Unlike the container classes, this ends with a resolved label
                                 * instead of a literal closing brace.
                                 */
                                override fun toString(): String {
                                    return LabelResolver.resolve(-63983405604885L) + program +
                                            LabelResolver.resolve(-64657715470357L) + width +
                                            LabelResolver.resolve(-64722139979797L) + height +
                                            LabelResolver.resolve(-64692075208725L) + xPosition +
                                            LabelResolver.resolve(-64743614816277L) + yPosition +
                                            LabelResolver.resolve(-64855283965973L) + duration +
                                            LabelResolver.resolve(-64365657694229L) + offset +
                                            LabelResolver.resolve(-64425787236373L)
                                }
                            }
                        }

                        /**
                         * video clicks
                         */
                        class VideoClicks : Serializable {
                            private var _clickThrough: ClickThrough? = null
                            /**
                             * Read-only and lazily created, so the click target is filled by
                             * setting id and url on the instance this getter returns.
                             */
                            val clickThrough: ClickThrough
                                get() {
                                    if (_clickThrough == null) _clickThrough = ClickThrough()
                                    return _clickThrough!!
                                }

                            /**
                             * A plain nullable string alongside clickThrough, not lazily created.
                             */
                            var customClick: String? = null
                            override fun toString(): String {
                                return LabelResolver.resolve(-63008448028693L) + _clickThrough +
                                        LabelResolver.resolve(-63120117178389L) + customClick +
                                        LabelResolver.resolve(-63197426589717L)
                            }

                            class ClickThrough : Serializable {
                                /**
                                 * Both fields stay null until assigned, and toString then prints
                                 * them as null.
                                 */
                                var id: String? = null
                                var url: String? = null
                                override fun toString(): String {
                                    return LabelResolver.resolve(-65224651153429L) + id +
                                            LabelResolver.resolve(-65301960564757L) + url +
                                            LabelResolver.resolve(-65417924681749L)
                                }
                            }
                        }

                        /**
                         * media files
                         */
                        class MediaFiles : Serializable {
                            /**
                             * Each MediaFile pairs a url with a type string; the list may hold
                             * several, and nothing here picks one.
                             */
                            var mediaFileList: MutableList<MediaFile> =
                                ArrayList()
                            override fun toString(): String {
                                return LabelResolver.resolve(-64412902334485L) + mediaFileList +
                                        '}'
                            }

                            /**
                             * Single MediaFile information
                             */
                            class MediaFile : Serializable {
                                /**
                                 * video url.
                                 */
                                var url: String? = null

                                /**
                                 * type: String
                                 */
                                var type: String? = null

                                /**
                                 * Same label-plus-value joining as the other toString methods,
                                 * ending with a resolved label.
                                 */
                                override fun toString(): String {
                                    return LabelResolver.resolve(-64984132984853L) + url +
                                            LabelResolver.resolve(-65065737363477L) + type +
                                            LabelResolver.resolve(-65027082657813L)
                                }
                            }
                        }
                    }

                }
            }

        }
    }
}
