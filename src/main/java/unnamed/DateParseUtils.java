/*
 * Static pass-throughs to a hutool DateParser: one parses a whole string and may throw
 * ParseException, and the other parses from a given ParsePosition and throws no checked exception.
 */
package unnamed;

import cn.hutool.core.date.format.DateParser;

import java.text.ParseException;
import java.text.ParsePosition;

/**
 * 对{@link DateParser}解析方法的封装<br>
 *
 */
public final class DateParseUtils {

    public static Object parseDate(final DateParser parser, String text) throws ParseException {
        return parser.parse(text);
    }


    public static Object parseDateAt(final DateParser parser, String source, ParsePosition position) {
        return parser.parse(source, position);
    }
}
