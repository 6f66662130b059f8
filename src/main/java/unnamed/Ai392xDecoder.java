/*
 * Turns an expanded-field bit payload into text. It appends a compressed GTIN, then an "(392d)"
 * prefix whose last digit is read from bit 48 with width 2, then the general-purpose field decoded
 * from bit 50.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class Ai392xDecoder extends ExpandedFieldDecoder {

  public Ai392xDecoder(BitField information) {
    super(information);
  }

  @Override
  public String decode() throws FormatException, NotFoundException {

    // Payloads under 48 bits are reported as not found before any field is read.
    if (getInformation().getSize() < 48) {
      throw NotFoundException.getNotFoundInstance();
    }

    StringBuilder buff = new StringBuilder();

    appendCompressedGtin(buff, 8);
    
    int lastAIdigit = getGeneralDecoder().extractNumericValue(48, 2);
    buff.append("(392").append(lastAIdigit).append(')');

    DecodedText decodedInformation = getGeneralDecoder().decodeGeneralPurposeField(50, null);
    String generalInformation = decodedInformation.getNewString();


    buff.append(generalInformation);

    return buff.toString();
  }

}
