/*
 * Decodes a BinaryBitmap by trying an ordered array of barcode readers and returning the first
 * result any of them gives. d stores the hints and builds that array from them, and decodeInternal
 * passes the stored hints to every reader it tries. decode rebuilds the array on every call, while
 * c builds it only once and then reuses it. If d has never run, decodeInternal finds no readers
 * and throws NotFoundException.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * 依次尝试多种条码读取器进行解码。
 */
public final class MultiFormatReader implements BarcodeReader {

    public Map<DecodeHintType, ?> hints;
    public BarcodeReader[] readers;

    /**
     * 按给定的 hints 重新设置读取器后解码。
     */
    @Override
    public DecodeResult decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
        // The array is rebuilt on every call so that changed hints take effect, at the cost of
        // creating new readers each time.
        d(hints);
        return decodeInternal(image);
    }

    /**
     * 用已设置的读取器依次尝试解码，全部失败时抛出 NotFoundException。
     */
    public final DecodeResult decodeInternal(BinaryBitmap image) throws NotFoundException {
        if (readers != null) {
            for (BarcodeReader reader : readers) {
                try {
                    // Order matters: the first reader that returns wins, and any ReaderException,
                    // NotFoundException included, only moves on to the next reader.
                    return reader.decode(image, hints);
                } catch (ReaderException re) {
                    // continue
                }
            }
        }
        // Reached when the array is null or empty, or when every reader failed.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * 复用已创建的读取器解码，尚未创建时按默认配置创建。
     */
    public DecodeResult c(BinaryBitmap image) throws NotFoundException {
        // The array is null only before the first d call, because reset leaves it in place.
        if (readers == null) {
            d(null);
        }
        return decodeInternal(image);
    }

    public void d(Map<DecodeHintType, ?> hints) {
        this.hints = hints;
        // Only the presence of TRY_HARDER counts, so a key mapped to false still turns on
        // try-harder ordering.
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        // A POSSIBLE_FORMATS value that is not a collection of formats fails here or at the first
        // contains call.
        @SuppressWarnings("unchecked")
        Collection<BarcodeFormat> formats = hints == null ? null :
                (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        Collection<BarcodeReader> readers = new ArrayList<>();
        if (formats != null) {
            // True if any one of the listed linear formats is requested, which adds a single fs0
            // built from the same hints.
            boolean addOneDReader =
                    formats.contains(BarcodeFormat.UPC_A) ||
                            formats.contains(BarcodeFormat.UPC_E) ||
                            formats.contains(BarcodeFormat.EAN_13) ||
                            formats.contains(BarcodeFormat.EAN_8) ||
                            formats.contains(BarcodeFormat.CODABAR) ||
                            formats.contains(BarcodeFormat.CODE_39) ||
                            formats.contains(BarcodeFormat.CODE_93) ||
                            formats.contains(BarcodeFormat.CODE_128) ||
                            formats.contains(BarcodeFormat.ITF) ||
                            formats.contains(BarcodeFormat.RSS_14) ||
                            formats.contains(BarcodeFormat.RSS_EXPANDED);
            // Put 1D readers upfront in "normal" mode
            if (addOneDReader && !tryHarder) {
                readers.add(new fs0(hints));
            }
            // Each remaining reader is added only when its own format is in the requested set.
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                readers.add(new QRCodeReader());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
                readers.add(new DataMatrixReader());
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                readers.add(new AztecReader());
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                readers.add(new PDF417Reader());
            }
            if (formats.contains(BarcodeFormat.MAXICODE)) {
                readers.add(new MaxiCodeReader());
            }
            // At end in "try harder" mode
            if (addOneDReader && tryHarder) {
                readers.add(new fs0(hints));
            }
        }
        // Empty when no formats were given, or when none of the checked formats was requested, for
        // example an empty set. The full default list is then used, with fs0 placed first or last
        // by tryHarder.
        if (readers.isEmpty()) {
            if (!tryHarder) {
                readers.add(new fs0(hints));
            }
            readers.add(new QRCodeReader());
            readers.add(new DataMatrixReader());
            readers.add(new AztecReader());
            readers.add(new PDF417Reader());
            readers.add(new MaxiCodeReader());
            if (tryHarder) {
                readers.add(new fs0(hints));
            }
        }
        // The array holds the readers that decodeInternal and reset walk through until the next d
        // call.
        this.readers = readers.toArray(new BarcodeReader[readers.size()]);
    }

    @Override
    public void reset() {
        // Forwards reset to each current reader and leaves the array and hints as they are.
        if (readers != null) {
            for (BarcodeReader reader : readers) {
                reader.reset();
            }
        }
    }

}
