/*
 * Value type for a news feed source: a name, a URL, a base trust score and a category. equals,
 * hashCode and toString all cover these four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RssFeed {

    public final String name;

    public final String url;

    public final int baseTrust;

    public final String category;

    /**
     * The constructor takes baseTrust first, which differs from the field order.
     */
    public RssFeed(int baseTrust, String name, String url, String category) {
        this.name = name;
        this.url = url;
        this.baseTrust = baseTrust;
        this.category = category;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RssFeed) {
            RssFeed rssFeed = (RssFeed) obj;
            // Strings are compared with areEqual, so two null fields count as equal.
            return Intrinsics.areEqual(this.name, rssFeed.name) && Intrinsics.areEqual(this.url, rssFeed.url) && this.baseTrust == rssFeed.baseTrust && Intrinsics.areEqual(this.category, rssFeed.category);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // name and category are hashed by direct calls, so both must be non-null here. name, url
        // and baseTrust are folded with multiplier 31, and category's hash is added last.
        return this.category.hashCode() + IntHashCodes.mixInt(this.baseTrust, HashCodes.mixString(this.name.hashCode() * 31, 31, this.url), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RssFeed(name=");
        sb.append(this.name);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", baseTrust=");
        sb.append(this.baseTrust);
        sb.append(", category=");
        // Produces text such as RssFeed(name=A, url=u, baseTrust=3, category=news).
        return Strings.appendTail(sb, this.category, ")");
    }
}
