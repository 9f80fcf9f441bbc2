/*
 * Builds a VASTData object from an XML stream in one pull-parser pass. parse walks every event and
 * sends each start tag to handleStartTag, which fills vastData according to the tag name. It sends
 * each end tag to handleEndTag, which only logs. Tag and attribute names come from resolveLabel
 * lookups, so the branch taken depends on what those labels resolve to. Branches that fill
 * creative details write into the last entry of creativeList, so a creative's start tag must come
 * before its child elements.
 */
package vast.xml.parser

import android.util.Xml
import app.strings.LabelResolver.resolveLabel
import com.common.statistics.utils.L
import com.common.statistics.utils.vast.VASTData
import java.io.IOException
import java.io.InputStream
import java.util.Stack
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class VastParser {

    companion object {
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun parse(inputStream: InputStream): VASTData {
            // Sets up the parser before reading: one feature is switched off and the stream is
            // attached, with the second setInput argument giving the input encoding name.
            val xmlPullParser = Xml.newPullParser().apply {
                setFeature(resolveLabel(-65868896247829L), false)
                setInput(inputStream, resolveLabel(-65512413962261L))
            }
            // Starts at START_DOCUMENT. The loop then advances with next() until END_DOCUMENT and
            // ignores text and every other event type.
            var type = xmlPullParser.eventType
            val vastData = VASTData()
            // Pushed on each start tag and popped on each end tag that the loop receives.
            val stack = Stack<String>()
            while (type != XmlPullParser.END_DOCUMENT) {
                when (type) {
                    XmlPullParser.START_TAG -> {
                        val tagName = xmlPullParser.name
                        L.log(resolveLabel(-65606903242773L) + tagName)
                        stack.push(tagName)
                        // Handlers that call nextText() leave the parser on that element's end
                        // tag. The following next() moves past it, so handleEndTag is not called
                        // for those elements.
                        handleStartTag(xmlPullParser, vastData, tagName)
                    }
                    XmlPullParser.END_TAG -> {
                        val tagName = xmlPullParser.name
                        stack.pop()
                        L.log(resolveLabel(-65649852915733L) + tagName)
                        handleEndTag(xmlPullParser, vastData, tagName)
                    }
                }
                type = xmlPullParser.next()
            }
            // Logs the whole result before returning it.
            L.log(vastData.toString())
            return vastData
        }

        /**
         * Has no effect on vastData: one label is matched and ignored, and every other tag name is
         * logged.
         */
        fun handleEndTag(xmlPullParser: XmlPullParser, vastData: VASTData, tagName: String) {
            when (tagName) {
                resolveLabel(-62342728097813L) -> {}
                else -> {
                    L.log(resolveLabel(-62355612999701L) + tagName)
                }
            }
        }

        @Throws(XmlPullParserException::class, IOException::class)
        fun handleStartTag(xmlPullParser: XmlPullParser, vastData: VASTData, tagName: String) {
            when (tagName) {
                resolveLabel(-62033490452501L) -> {
                    // Appends an icon to the last creative's linear icons. Each attribute is
                    // looked up by a namespace label and a name label, and getAttributeValue
                    // returns null when it is absent.
                    vastData.ad.inLine.creatives.creativeList[vastData.ad.inLine.creatives.creativeList.size - 1]
                        .linear.icons.iconList.add(VASTData.AdBean.InLine.Creatives.Creative.Linear.Icons.Icon()
                            .apply {
                                height = (xmlPullParser.getAttributeValue(
                                    resolveLabel(-62548886528021L),
                                    resolveLabel(-62544591560725L)
                                ))
                                xPosition = (xmlPullParser.getAttributeValue(
                                    resolveLabel(-62639080841237L),
                                    resolveLabel(-62651965743125L)
                                ))
                                yPosition = (xmlPullParser.getAttributeValue(
                                    resolveLabel(-62604721102869L),
                                    resolveLabel(-62617606004757L)
                                ))
                                duration = (xmlPullParser.getAttributeValue(
                                    resolveLabel(-62630490906645L),
                                    resolveLabel(-62162339471381L)
                                ))
                                program = (xmlPullParser.getAttributeValue(
                                    resolveLabel(-62123684765717L),
                                    resolveLabel(-62136569667605L)
                                ))
                                width = (xmlPullParser.getAttributeValue(
                                    resolveLabel(-62140864634901L),
                                    resolveLabel(-62153749536789L)
                                ))
                                // Read last because attributes are only available while the
                                // current event is the start tag, and nextText() moves the parser
                                // on to the end tag.
                                offset = (xmlPullParser.nextText())
                            })
                }
                resolveLabel(-62007720648725L) -> {
                    // A null namespace means the attribute is matched by its name alone.
                    vastData.ad.id = (xmlPullParser.getAttributeValue(null, resolveLabel(-62514526789653L)))
                }
                resolveLabel(-61599698755605L) -> {
                    // Sets the duration on the most recently added creative, so at least one
                    // creative must already be in the list.
                    vastData.ad.inLine.creatives.creativeList.apply {
                        get(size - 1).linear.duration = (xmlPullParser.nextText())
                    }
                }
                resolveLabel(-61973360910357L) -> {
                    vastData.ad.inLine.creatives.creativeList
                        .let { it[it.size - 1] }.linear.videoClicks.customClick = (xmlPullParser.nextText())
                }
                resolveLabel(-61754317578261L) -> {
                    // Each of these text branches overwrites a single field, so if an element
                    // repeats, the last one wins.
                    vastData.ad.inLine.adSystem = (xmlPullParser.nextText())
                }
                resolveLabel(-62445807312917L) -> {
                    vastData.ad.inLine.adTitle = (xmlPullParser.nextText())
                }
                resolveLabel(-62012015616021L) -> {
                    vastData.ad.inLine.description = (xmlPullParser.nextText())
                }
                resolveLabel(-61646943395861L) -> {
                    vastData.ad.inLine.impression = (xmlPullParser.nextText())
                }
                resolveLabel(-61573928951829L) -> {
                    // Unlike the single-value fields, each matching element adds another entry, so
                    // repeated elements accumulate.
                    vastData.ad.inLine.errors.add(xmlPullParser.nextText())
                }
                resolveLabel(-61629763526677L) -> {
                    // The version comes from an attribute rather than text, so the parser stays on
                    // the start tag and the loop still visits the children.
                    vastData.version = (xmlPullParser.getAttributeValue(null, resolveLabel(-62411447574549L)))
                }
                resolveLabel(-61831626989589L) -> {
                    vastData.ad.inLine.creatives.creativeList
                        .let { it[it.size - 1] }.linear.videoClicks.apply {
                            // The id attribute is read before nextText() moves off the start tag;
                            // the id and the text both go into the same clickThrough object of the
                            // last creative.
                            clickThrough.id = (xmlPullParser.getAttributeValue(resolveLabel(-62600426135573L), resolveLabel(-62596131168277L)))
                            clickThrough.url = (xmlPullParser.nextText())
                        }
                }
                resolveLabel(-62063555223573L) -> {
                    vastData.ad.inLine.creatives.creativeList.apply {
                        get(size - 1).linear.mediaFiles.mediaFileList.add(VASTData.AdBean.InLine.Creatives.Creative.Linear.MediaFiles.MediaFile()
                            .apply {
                                // The url comes from an attribute, read while still on the start
                                // tag, and the element text is then stored as type.
                                url = (xmlPullParser.getAttributeValue(resolveLabel(-62256828751893L), resolveLabel(-62252533784597L)))
                                type = (xmlPullParser.nextText())
                            })
                    }
                }
                resolveLabel(-61732842741781L) -> {
                    // Starts a new creative. Later creative-detail branches write into it as the
                    // last list entry until another creative is appended.
                    vastData.ad.inLine.creatives.creativeList.add(VASTData.AdBean.InLine.Creatives.Creative()
                        .apply {
                            id = (xmlPullParser.getAttributeValue(null, resolveLabel(-62518821756949L)))
                            sequence = (xmlPullParser.getAttributeValue(null, resolveLabel(-62471577116693L)))
                            adId = (xmlPullParser.getAttributeValue(null, resolveLabel(-62484462018581L)))
                        })
                }
                else -> {
                    // Unmatched tags are only logged; the main loop still visits their children.
                    L.log(resolveLabel(-62377087836181L) + tagName)
                }
            }
        }
    }

}
