/*
 * Guesses a charset name for a byte array, unless the hints name one. A single pass tracks three
 * candidates at once, UTF-8, ISO-8859-1 and Shift_JIS, dropping each as soon as a byte breaks its
 * rules and counting evidence such as multibyte characters and runs of Shift_JIS bytes. The
 * survivors are then ranked by fixed rules, with the platform default as the last resort. The
 * default and whether it is Japanese are fixed once, when the class loads.
 */
package unnamed;

import com.google.zxing.DecodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

public final class StringEncodingDetector {
    public static final String defaultCharset;

    public static final boolean isJapaneseCharset;

    static {
        defaultCharset = Charset.defaultCharset().name();
        // When true, Shift_JIS wins whenever the bytes are valid Shift_JIS and UTF-8 has not
        // already won.
        isJapaneseCharset = "Shift_JIS".equalsIgnoreCase(defaultCharset) || "EUC-JP".equalsIgnoreCase(defaultCharset);
    }

    public static String guessCharset(byte[] bytes, Map<DecodeHintType, ?> hints) {
        if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
            // The hinted value is returned through toString without any check.
            return hints.get(DecodeHintType.CHARACTER_SET).toString();
        }

        int length = bytes.length;
        boolean canBeISO88591 = true;
        boolean canBeShiftJIS = true;
        boolean canBeUTF8 = true;
        int utf8BytesLeft = 0;
        int utf2BytesChars = 0;
        int utf3BytesChars = 0;
        int utf4BytesChars = 0;
        int sjisBytesLeft = 0;
        int sjisKatakanaChars = 0;
        int iso88591Chars = 0;
        int consecutiveSjisKatakanaChars = 0;
        int maxConsecutiveSjisKatakanaChars = 0;
        int consecutiveSjisLowChars = 0;
        int maxConsecutiveSjisLowChars = 0;

        // The BOM counts only when at least four bytes are present.
        boolean utf8bomFound = length > 3 && bytes[0] == (byte) 0xEF && bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF;

        // Stops early once all three candidates are ruled out.
        for (int i = 0; i < length && (canBeISO88591 || canBeShiftJIS || canBeUTF8); i++) {

            int value = bytes[i] & 0xFF;

            // UTF-8 stuff
            if (canBeUTF8) {
                if (utf8BytesLeft > 0) {
                    // Inside a sequence, each continuation byte must have its high bit set, so an
                    // ASCII byte here rules UTF-8 out.
                    if ((value & 0x80) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8BytesLeft--;
                    }
                } else if ((value & 0x80) != 0) {
                    // A lone continuation byte, 10xxxxxx, cannot start a character.
                    if ((value & 0x40) == 0) {
                        canBeUTF8 = false;
                    } else {
                        // For 0xE4 the 0x40 and 0x20 bits are set and 0x10 is clear, so two
                        // continuation bytes are expected and one three-byte character is counted.
                        // A lead with 0x08 also set, 0xF8 and up, rules UTF-8 out.
                        utf8BytesLeft++;
                        if ((value & 0x20) == 0) {
                            utf2BytesChars++;
                        } else {
                            utf8BytesLeft++;
                            if ((value & 0x10) == 0) {
                                utf3BytesChars++;
                            } else {
                                utf8BytesLeft++;
                                if ((value & 0x08) == 0) {
                                    utf4BytesChars++;
                                } else {
                                    canBeUTF8 = false;
                                }
                            }
                        }
                    }
                }
            }

            // ISO-8859-1 stuff
            if (canBeISO88591) {
                if (value > 0x7F && value < 0xA0) {
                    // 0x80 to 0x9F are C1 control codes, taken as impossible in ISO-8859-1 text.
                    canBeISO88591 = false;
                } else if (value > 0x9F && (value < 0xC0 || value == 0xD7 || value == 0xF7)) {
                    // Counts 0xA0 to 0xBF plus 0xD7 and 0xF7, the non-letter high characters such
                    // as the multiplication and division signs; a high share of them later favours
                    // Shift_JIS.
                    iso88591Chars++;
                }
            }

            // Shift_JIS stuff
            if (canBeShiftJIS) {
                if (sjisBytesLeft > 0) {
                    // A trail byte must be 0x40 to 0xFC and not 0x7F.
                    if (value < 0x40 || value == 0x7F || value > 0xFC) {
                        canBeShiftJIS = false;
                    } else {
                        sjisBytesLeft--;
                    }
                } else if (value == 0x80 || value == 0xA0 || value > 0xEF) {
                    // 0x80, 0xA0 and anything above 0xEF cannot begin a character here.
                    canBeShiftJIS = false;
                } else if (value > 0xA0 && value < 0xE0) {
                    // 0xA1 to 0xDF are single-byte half-width katakana, and the longest run of
                    // them is kept.
                    sjisKatakanaChars++;
                    consecutiveSjisKatakanaChars++;
                    if (consecutiveSjisKatakanaChars > maxConsecutiveSjisKatakanaChars) {
                        maxConsecutiveSjisKatakanaChars = consecutiveSjisKatakanaChars;
                    }
                    consecutiveSjisLowChars = 0;
                } else if (value > 0x7F) {
                    // The remaining high bytes, 0x81 to 0x9F and 0xE0 to 0xEF, lead a two-byte
                    // character, so one trail byte is now expected; the longest run of such
                    // characters is kept too.
                    sjisBytesLeft++;
                    consecutiveSjisLowChars++;
                    if (consecutiveSjisLowChars > maxConsecutiveSjisLowChars) {
                        maxConsecutiveSjisLowChars = consecutiveSjisLowChars;
                    }
                    consecutiveSjisKatakanaChars = 0;
                } else {
                    consecutiveSjisKatakanaChars = 0;
                    // An ASCII byte breaks both runs.
                    consecutiveSjisLowChars = 0;
                }

            }
        }

        // A sequence still open at the end means truncated input, which rules UTF-8 out; Shift_JIS
        // gets the same check below.
        if (canBeUTF8 && utf8BytesLeft > 0) {
            canBeUTF8 = false;
        }
        if (canBeShiftJIS && sjisBytesLeft > 0) {
            canBeShiftJIS = false;
        }

        // Easy -  if there is BOM or at least 1 valid not-single byte character (and no evidence it can't be UTF-8), done
        if (canBeUTF8 && (utf8bomFound || utf2BytesChars + utf3BytesChars + utf4BytesChars > 0)) {
            return "UTF8";
        }
        // Three or more katakana or two-byte characters in a row, or a Japanese platform default,
        // is taken as enough to pick Shift_JIS.
        if (canBeShiftJIS && (isJapaneseCharset || maxConsecutiveSjisKatakanaChars >= 3 || maxConsecutiveSjisLowChars >= 3)) {
            return "SJIS";
        }
        // 两者都可能时，根据片假名数量和高位字符比例选择
        if (canBeISO88591 && canBeShiftJIS) {
            // With 20 bytes, 2 of them in the counted ISO set, 2*10 >= 20 gives SJIS. Pure ASCII
            // gives 0 >= length and so ISO8859_1, while empty input gives 0 >= 0 and so SJIS.
            return (maxConsecutiveSjisKatakanaChars == 2 && sjisKatakanaChars == 2) ||
                    iso88591Chars * 10 >= length ? "SJIS" : "ISO8859_1";
        }
        // Otherwise, try in order ISO-8859-1, Shift JIS, UTF-8 and fall back to default platform encoding
        if (canBeISO88591) {
            return "ISO8859_1";
        }
        if (canBeShiftJIS) {
            return "SJIS";
        }
        if (canBeUTF8) {
            // Reached only when ISO-8859-1 and Shift_JIS are both out and UTF-8 saw no multibyte
            // character. If all three are out, the platform default is returned.
            return "UTF8";
        }
        // Otherwise, we take a wild guess with platform encoding
        return defaultCharset;
    }
}
