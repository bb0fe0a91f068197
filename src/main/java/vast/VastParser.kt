/*
 * Parses VAST XML and follows wrapper ads recursively until an inline ad is found, returning a
 * document or an error message as a pair. Each call builds a DOM with external entities disabled
 * and returns at once when an ad is inline. Otherwise it fetches wrapper ad tag URIs on the IO
 * dispatcher and parses each body one level deeper. The first wrapper chain that resolves supplies
 * the result, and extras, impressions, errors and tracking lists from this level's wrappers are
 * merged into it in place.
 */
package vast

import ad.net.FetchResult
import ad.net.UrlFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.json.io.XmlElementReader
import app.xml.VastDocument
import xml.Wrapper
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.StringReader
import java.nio.charset.Charset
import java.util.ArrayList
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.xml.sax.InputSource
import org.xml.sax.SAXException

class VastParser(
    val scope: CoroutineScope,
) {
    /**
     * Returns (document, null) or (null, message). A call above level 5 returns the max-levels
     * error at once, so a chain started at 0 is parsed through level 5 and no deeper.
     */
    suspend fun parseData(data: String, level: Int): Pair<VastDocument?, String?> {
        if (level > 5) {
            return Pair(null, "Vast wrapper max levels")
        }

        var doc: Document?
        var error: String? = null
        val inputStream = ByteArrayInputStream(data.toByteArray(Charset.defaultCharset()))

        try {
            val dbf = DocumentBuilderFactory.newInstance()
            // Some platform parsers reject these feature names with ParserConfigurationException,
            // so that failure is ignored and parsing goes on with the remaining settings.
            try {
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false)
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (p: ParserConfigurationException) {
                // the platform parser does not support these features
            }
            dbf.isXIncludeAware = false
            dbf.isExpandEntityReferences = false
            val db = dbf.newDocumentBuilder()
            // Any external DTD or entity that still gets resolved reads as an empty document
            // instead of being fetched.
            db.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            doc = db.parse(inputStream)
            doc.documentElement.normalize()
        } catch (s: SAXException) {
            error = s.message
            doc = null
        } catch (e: IOException) {
            error = e.message
            doc = null
        }

        // Only the first VAST element is used; a failed parse also falls through to the
        // missing-tag error at the end.
        if (doc != null && doc.getElementsByTagName("VAST").length > 0) {
            val nodeLst = doc.getElementsByTagName("VAST")
            val vastNode = nodeLst.item(0)

            val vastDoc = VastDocument(vastNode)

            // found inline ad
            for (vastAd in vastDoc.ads) {
                // One inline ad anywhere returns the document as is, leaving any wrappers beside
                // it unresolved.
                if (vastAd.inline != null) {
                    return Pair(vastDoc, null)
                }
            }

            // no wrappers, vast content is wrong
            val wrappers: MutableList<Wrapper> = ArrayList<Wrapper>()
            for (vastAd in vastDoc.ads) {
                vastAd.wrapper?.let {
                    wrappers.add(it)
                }
            }

            if (wrappers.isEmpty()) {
                return Pair(null, "No ad present")
            }

            var VastDocumentResult: VastDocument? = null
            // each wrapper fetch raises the nesting level
            var currentLevel = level
            for (vastWrapper in wrappers) {
                // Every wrapper must carry an ad tag URI; a null one throws instead of being
                // skipped.
                val url = vastWrapper.adTagUri!!

                val urlFetcher = UrlFetcher(url, null, null)
                var fetchResult: FetchResult
                try {
                    // The request runs on the IO dispatcher; an IOException returns from this call
                    // at once, so the remaining wrappers at this level are not tried.
                    fetchResult = withContext(Dispatchers.IO, urlFetcher as suspend CoroutineScope.() -> FetchResult)
                } catch (e: IOException) {
                    e.toString()
                    return Pair(null, "Wrapper http error")
                }
                val body = fetchResult.body
                // A wrapper with no body is skipped and the next one is tried.
                if (body != null) {
                    // The level rises per wrapper attempted, not only per depth: with two wrappers
                    // at level 0, the first is parsed at 1 and, if it yields nothing, the second
                    // at 2.
                    val result = parseData(body, ++currentLevel)
                    if (result.first != null) {
                        VastDocumentResult = result.first
                        // break out of loop, we have result from VastDocument wrapper
                        break
                    }
                }
            }

            // break out of loop here, we have parsed wrappers
            // merge VastDocuments into one
            if (VastDocumentResult == null) {
                // No wrapper chain produced a document, and the nested error messages are dropped
                // in favour of this one.
                return Pair(null, "No ad present")
            }

            val doc2 = VastDocumentResult
            // The resolved nested document is mutated in place and returned; this level's extras
            // are appended after its own.
            doc2!!.adExtras.addAll(vastDoc.adExtras)

            // no wrappers
            if (vastDoc.ads.size == 0) {
                return Pair(doc2, null)
            }

            // Wrappers are paired with resolved ads by index below. When the counts differ, only the
            // first resolved ad is kept: one wrapper ad and three resolved ads leave ad 0 alone.
            if (wrappers.size != doc2.ads.size) {
                // wrapped vasts must only have one ad
                if (doc2.ads.size > 0) {
                    val vastAd1 = doc2.ads.get(0)
                    doc2.ads.clear()
                    doc2.ads.add(vastAd1)
                }
            }

            // After the trim above, doc2.ads is either as long as wrappers or holds at most one
            // ad, so wrappers.get(i) stays in range.
            for (i in 0..<doc2.ads.size) {
                // get wrapper AD
                val originWrapper = wrappers.get(i)
                // inline ad, merge to wrapper ad
                val vastAd = doc2.ads.get(i)
                // Resolved ads that are still wrappers get nothing merged.
                if (vastAd.inline != null) {
                    // Wrapper impressions and error URLs are appended after the inline ad's own,
                    // so both sets are kept.
                    vastAd.inline.impressions.addAll(originWrapper.impressions)
                    vastAd.inline.errors.addAll(originWrapper.errors)
                    // creatives
                    for (originCreative in originWrapper.creatives) {
                        // Every wrapper creative merges into every inline creative, not by
                        // position: two wrapper creatives and three inline ones give six merges.
                        for (creative in vastAd.inline.creatives) {
                            // linear tracker
                            val linear = originCreative.linear
                            val inlineLinear = creative.linear

                            // Linear trackers merge only when both sides have a linear part; icon
                            // trackings also need an icon on both sides.
                            if (inlineLinear != null && linear != null) {
                                // merge Trackers
                                XmlElementReader.mergeListMaps(linear.trackers, inlineLinear.trackers)

                                // merge clickTrackings
                                inlineLinear.clickTrackings.addAll(linear.clickTrackings)

                                val originIcon = linear.icon
                                val inlineIcon = inlineLinear.icon

                                if (inlineIcon != null && originIcon != null) {
                                    // inline icon
                                    inlineIcon.viewTrackings.addAll(originIcon.viewTrackings)
                                    inlineIcon.clickTrackings.addAll(originIcon.clickTrackings)
                                }
                            }

                            // nonlinear click tracker
                            val originNonLinear = originCreative.nonLinear
                            val nonLinear = creative.nonLinear

                            if (nonLinear != null && originNonLinear != null) {
                                // merge nonlinear's clickTracker
                                nonLinear.clickTrackings.addAll(originNonLinear.clickTrackings)
                            }

                            // companion clicks and trackers
                            for (originC in originCreative.companions) {
                                // Companions likewise pair every wrapper companion with every
                                // inline companion of this creative.
                                for (inlineC in creative.companions) {
                                    // merge companion click trackings
                                    inlineC.companionClickTrackings.addAll(originC.companionClickTrackings)

                                    // merge inline companion with wrapper companion
                                    XmlElementReader.mergeListMaps(
                                        originC.trackers, inlineC.trackers
                                    )
                                }
                            }
                        }
                    }
                }
            }

            return Pair(doc2, null)
        }

        return Pair(null, "Vast content missing VAST tag")
    }
}
