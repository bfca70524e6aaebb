/*
 * Downloads a feed with an HTTP GET and reads its RSS item or Atom entry elements with an XML pull
 * parser, returning them in document order. While isInsideItem is set, the fields of the current
 * item build up in local variables. The closing item or entry tag turns them into a FeedItem and
 * then clears them for the next item. Summary text passes through FeedParser.clean before it is
 * kept.
 */
package unnamed

import android.util.Xml
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

    suspend fun FetchFeedItems(url: String): List<FeedItem> {
        val itemsList = ArrayList<FeedItem>()
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
            // Both timeouts are 20 seconds; a stall past either one throws, and parsing ends with
            // the items gathered so far.
            connection.connectTimeout = 20000
            connection.readTimeout = 20000

            val inputStream = connection.inputStream
            val parser: XmlPullParser = Xml.newPullParser()
            // A null encoding lets the parser detect the encoding from the document itself.
            parser.setInput(inputStream, null)

            var eventType = parser.eventType
            var itemTitle = ""
            var itemSummary = ""
            var itemLink = ""
            var isInsideItem = false

            while (eventType != XmlPullParser.END_DOCUMENT) {
                val tagName = parser.name
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        // Item and entry are matched case-sensitively, while child tags are
                        // lowercased before matching, so a child such as Title is still
                        // recognised.
                        if (tagName == "item" || tagName == "entry") {
                            isInsideItem = true
                        } else if (isInsideItem) {
                            // Nesting depth is not tracked, so a matching tag nested deeper inside
                            // an item is handled like a direct child. Unlisted tags are stepped
                            // into, not skipped.
                            when (tagName.lowercase(Locale.ROOT)) {
                                "title" -> itemTitle = parser.nextText()
                                "link" -> {
                                    // Only the first link of an item is kept
                                    if (itemLink.isBlank()) {
                                        // Atom gives the address in href; RSS as text. nextText leaves
                                        // the parser on this element's END_TAG, so the next() below
                                        // moves past it.
                                        itemLink = parser.getAttributeValue(null, "href") ?: parser.nextText()
                                    }
                                }
                                "description", "summary", "content:encoded" -> {
                                    // The text is read even when a summary is already kept, so the
                                    // parser still ends on this element's END_TAG.
                                    val text = parser.nextText()
                                    // Only the first non-blank summary of an item is kept
                                    if (itemSummary.isBlank()) {
                                        itemSummary = FeedParser.clean(text)
                                    }
                                }
                            }
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        if (tagName == "item" || tagName == "entry") {
                            // Items with a blank title are dropped; a missing summary or link
                            // stays an empty string.
                            if (!itemTitle.isBlank()) {
                                itemsList.add(FeedItem(itemTitle.trim(), itemSummary.trim(), itemLink.trim()))
                            }
                            isInsideItem = false
                            itemTitle = ""
                            itemSummary = ""
                            itemLink = ""
                        }
                    }
                }
                eventType = parser.next()
            }
            inputStream.close()
        } catch (e: Exception) {
            // On failure, the items parsed so far are returned
        } finally {
            // Closes the stream and socket on failure as well.
            connection?.disconnect()
        }
        return itemsList
    }
