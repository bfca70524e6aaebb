package unnamed;

import java.nio.charset.Charset;

public abstract class Charsets {
    public static final Charset UTF_8;

    static {
        // Every Java platform must support these six charsets, so forName does not throw here.
        // Only UTF-8 is kept; the other lookups exist only for their checks.
        Charset charsetForName = Charset.forName("UTF-8");
        CheckDeferred.checkNotNullExpressionValue(charsetForName, "forName(...)");
        UTF_8 = charsetForName;
        CheckDeferred.checkNotNullExpressionValue(Charset.forName("UTF-16"), "forName(...)");
        CheckDeferred.checkNotNullExpressionValue(Charset.forName("UTF-16BE"), "forName(...)");
        CheckDeferred.checkNotNullExpressionValue(Charset.forName("UTF-16LE"), "forName(...)");
        CheckDeferred.checkNotNullExpressionValue(Charset.forName("US-ASCII"), "forName(...)");
        CheckDeferred.checkNotNullExpressionValue(Charset.forName("ISO-8859-1"), "forName(...)");
    }
}
