/*
 * Picks the concrete decoder for an expanded-format bit stream by reading the leading bits of the
 * information source, and keeps that source plus a BitFieldParser over it for subclasses to use in
 * parseInformation. The factory tests bit 1, then bit 2, and only then compares prefix values read
 * from position 1 with widths 4, 5 and 7, in that order. The first match wins, and a pattern that
 * matches nothing throws IllegalStateException.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public abstract class AbstractExpandedDecoder {


	public final AiFieldSource information;
	public final BitFieldParser fieldParser;

	public AbstractExpandedDecoder(AiFieldSource information) {
		this.information = information;
		this.fieldParser = new BitFieldParser(information);
	}

	/**
	 * Order decides the result: a set bit 1 wins outright, then a clear bit 2, so the prefix
	 * switches run only when bit 1 is clear and bit 2 is set. A 4-bit value other than 4 or 5
	 * falls through to the 5-bit test, and so on down.
	 */
	public static AbstractExpandedDecoder createDecoder(AiFieldSource information) {
		if (information.isBitSet(1)) {
			return new FlagSetDecoder(information);
		}
		if (!information.isBitSet(2)) {
			return new FlagClearDecoder(information);
		}

		int fourBitEncodationMethod = BitFieldParser.extractNumericValue(information, 1, 4);
		switch (fourBitEncodationMethod) {
			case 4:
				return new FourBitEncodationDecoder(information);
			case 5:
				return new Ai3202Handler(information);
		}

		int fiveBitEncodationMethod = BitFieldParser.extractNumericValue(information, 1, 5);
		switch (fiveBitEncodationMethod) {
			case 12:
				return new Ai392xDecoder(information);
			case 13:
				return new FiveBitEncodationDecoder(information);
		}

		// Codes 56 to 63 share one decoder type with two strings: even codes get "310" and odd
		// codes "320", and the second string climbs 11, 13, 15, 17 every two codes. For example,
		// 61 gives "320" with "15".
		int sevenBitEncodationMethod = BitFieldParser.extractNumericValue(information, 1, 7);
		switch (sevenBitEncodationMethod) {
			case 56:
				return new SevenBitEncodationDecoder(information, "310", "11");
			case 57:
				return new SevenBitEncodationDecoder(information, "320", "11");
			case 58:
				return new SevenBitEncodationDecoder(information, "310", "13");
			case 59:
				return new SevenBitEncodationDecoder(information, "320", "13");
			case 60:
				return new SevenBitEncodationDecoder(information, "310", "15");
			case 61:
				return new SevenBitEncodationDecoder(information, "320", "15");
			case 62:
				return new SevenBitEncodationDecoder(information, "310", "17");
			case 63:
				return new SevenBitEncodationDecoder(information, "320", "17");
		}

		throw new IllegalStateException("unknown decoder: " + information);
	}

	public abstract String parseInformation() throws FormatException, NotFoundException;

	public final BitFieldParser getFieldParser() {
		return fieldParser;
	}

	public final AiFieldSource getInformation() {
		return information;
	}
}
