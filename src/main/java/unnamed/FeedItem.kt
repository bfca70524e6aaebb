package unnamed

import java.net.URI

/** The medal of a card; LUPE marks a card that is still under the magnifier. */
enum class Tier { GOLD, SILVER, BRONZE, LUPE }

/**
 * One card of the feed. Built-in cards have ids 1 to 999; items read from a feed get an id from
 * 1000 up, derived from their link (or title), so the same item keeps its id across fetches.
 */
data class FeedItem(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val excerpt: String,
    @JvmField val source: String,
    @JvmField val ago: String,
    @JvmField val tier: Tier,
    @JvmField val url: String,
) {
    constructor(title: String, summary: String, link: String) : this(
        1000 + (link.ifBlank { title }.hashCode() and 0x3FFFFFFF), title, summary,
        runCatching { URI(link).host }.getOrNull() ?: "", "", Tier.LUPE, link
    )
}
