package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * NMEA sentence helpers: fields, checksum and lenient number parsing (an empty or bad field reads as 0).
 */
public final class DoubleParser {
    /** Splits received text into its lines (CR, LF or CRLF). */
    public static final Pattern LINE_PATTERN = Pattern.compile("[\\r\\n]+");

    private DoubleParser() {
    }

    /** The "*HH" checksum of a sentence: the XOR of the characters after the leading '$' up to any '*'. */
    public static String checksum(String sentence) {
        int sum = 0;
        int start = sentence.startsWith("$") || sentence.startsWith("!") ? 1 : 0;
        for (int i = start; i < sentence.length(); i++) {
            char c = sentence.charAt(i);
            if (c == '*') {
                break;
            }
            sum ^= c;
        }
        return String.format("*%02X", sum);
    }

    /** The comma-separated fields of a sentence, empty ones kept, the checksum and line end left off. */
    public static List<String> split(String sentence) {
        if (sentence == null) {
            return null;
        }
        String body = sentence.trim();
        int star = body.indexOf('*');
        if (star >= 0) {
            body = body.substring(0, star);
        }
        List<String> fields = new ArrayList<>();
        int from = 0;
        int comma;
        while ((comma = body.indexOf(',', from)) >= 0) {
            fields.add(body.substring(from, comma));
            from = comma + 1;
        }
        fields.add(body.substring(from));
        return fields;
    }

    public static List<String> splitFields(String sentence) {
        return split(sentence);
    }

    public static double parse(String value) {
        return parseDouble(value);
    }

    public static double parseDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float parseFloat(String value) {
        return (float) parseDouble(value);
    }

    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return (int) parseDouble(value);
        }
    }
}
