/*
 * Static helpers shared across the app: lenient number parsing that falls back to zero,
 * fixed-digit formatting, byte copying and searching between primitive arrays and boxed lists,
 * conversion of degree-minute strings to radians, splitting semicolon-separated lines into
 * CorsNode records, and file creation that notifies the Android media scanner. The methods keep no
 * state and do not call each other, except for the parse helpers and scanMedia. Only scanMedia and
 * createFileAndScan depend on CommManager.appContext having been set first, and they skip the
 * broadcast when it is not.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meldara.communication.CommManager;
import com.meldara.communication.object.CorsNode;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {
    public static final String UTF8_NAME = StandardCharsets.UTF_8.name();
    public static final String ASCII_NAME = StandardCharsets.US_ASCII.name();
    /**
     * Pads with zeros to at least digits characters, so padNumber(5, 42) gives "00042"; longer
     * numbers are not cut.
     */
    public static String padNumber(int digits, int number) {
        return String.format("%0" + digits + "d", number);
    }
    /**
     * 返回长整数，如果不是数字字符，返回0
     */
    public static long parseLong(String value) {
        // A literal "0" and unparsable or out-of-range text such as "12a" or "9223372036854775808"
        // all yield 0, so callers cannot tell them apart.
        long i = 0;
        if (value != null) {
            try {
                i = Long.valueOf(value);
            } catch (Exception e) {
            }
        }
        return i;
    }
    /**
     * Scans backward while the character is one of chars; n stops on the last kept index, so
     * "ab;;" with {';'} gives "ab", and a string made only of those characters gives "".
     */
    public static String trimTrailing(String str, char[] chars) {
        char[] c = str.toCharArray();
        int n;
        for (n = c.length - 1; n >= 0; n--) {
            if (!containsChar(chars, c[n])) {
                break;
            }
        }
        return new String(c, 0, n + 1);
    }
    /**
     * Double.toString gives the shortest decimal for each operand, so adding in BigDecimal turns
     * 0.1 + 0.2 into 0.3 rather than 0.30000000000000004; NaN or infinite inputs make the
     * BigDecimal constructor throw and fall back to plain addition.
     */
    public static double addPrecise(double x, double y) {
        try {
            BigDecimal b1 = new BigDecimal(Double.toString(x));
            BigDecimal b2 = new BigDecimal(Double.toString(y));
            return b1.add(b2).doubleValue();
        } catch (Exception e) {
            return x + y;
        }
    }

    public static void addAllBytes(List<Byte> buf, byte[] svrBytes) {
        if (buf == null || svrBytes == null) {
            return;
        }
        for (byte b : svrBytes) {
            buf.add(b);
        }
    }

    /**
     * Appends at most readSize bytes starting at startIndex, stopping early at the array end; a
     * start past the end or a readSize of zero or less appends nothing.
     */
    public static void addBytesRange(List<Byte> buf, byte[] svrBytes, int startIndex, int readSize) {
        if (buf == null || svrBytes == null) {
            return;
        }
        if (startIndex < 0) {
            return;
        }
        int len = svrBytes.length;
        for (int i = startIndex; i < len; i++) {
            if (i >= (startIndex + readSize)) {
                break;
            }
            buf.add(svrBytes[i]);
        }
    }

    /**
     * No range checks: positions past either container throw, and a null element in buf is
     * skipped, leaving that destination byte as it was.
     */
    public static void copyListToArray(List<Byte> buf, int srcPos, byte[] dstBuf, int dstPos, int copyLen) {
        Byte b;
        for (int i = 0; i < copyLen; i++) {
            b = buf.get(srcPos + i);
            if(b == null){
                continue;
            }
            dstBuf[dstPos + i] = b;
        }
    }
    public static boolean containsChar(char[] chars, char ch) {
        return new String(chars).contains(ch + "");
    }
    /**
     * Percent-encodes everything except the characters in the second argument, so separators such
     * as ':', '/', '?', '&', '=' and existing '%' escapes pass through and a built URL keeps its
     * structure.
     */
    public static String urlEncode(String str) {
        return Uri.encode(str, "-![.:/,%?&=]");
    }
    /** 返回dms字符串表示的弧度值 */
    public static double dmsToRadians(@NonNull  String dms, boolean isEast){
        // Null or blank input gives 0 radians instead of throwing.
        if(dms == null || dms.trim().length() < 1){
            return 0;
        }

        double v;
        String dms_rect = dms.trim();
        double d,m;
        // With isEast the first two characters are whole degrees, otherwise three, and the rest is
        // minutes: "3130.5" gives 31 + 30.5/60 = 31.508333 degrees; input shorter than the degree
        // width throws from substring.
        if(isEast){
            d = parseDouble(dms_rect.substring(0,2));// 按 gga文档，前面两位是经纬度的整数部分。
            m = parseDouble(dms_rect.substring(2));
        }else{
            d = parseDouble(dms_rect.substring(0,3));
            m = parseDouble(dms_rect.substring(3));
        }
        v = d + m / 60;
        return Math.toRadians(v);
    }

    public static void copyBytes(byte[] srcBuf, int srcPos, byte[] dstBuf, int dstPos, int copyLen) {
        if(srcBuf == null || dstBuf == null){
            return;
        }
        // Both ranges are checked before any byte moves, so an overlong request copies nothing
        // instead of stopping partway.
        if(dstBuf.length < dstPos + copyLen || srcBuf.length < srcPos + copyLen){
            throw new ArrayIndexOutOfBoundsException();
        }
        for(int i = 0;i < copyLen;i++){
            dstBuf[dstPos + i] = srcBuf[srcPos + i];
        }
    }

    public static boolean createFileAndScan(File configFile) throws IOException {
        // An existing file is left untouched and reported as false.
        if(configFile == null || configFile.exists()){
            return false;
        }
        if(!configFile.getParentFile().exists()){
            configFile.getParentFile().mkdirs();
        }
        // Only a file this call actually created is sent to the media scanner.
        if(configFile.createNewFile()){
            scanMedia(configFile);
            return true;
        }
        return false;
    }

    /**
     * Forces '.' as the decimal separator whatever the default locale, so formatDecimal("0.00",
     * 3.14159) gives "3.14"; other symbols still follow the default locale, and an invalid pattern
     * falls back to the plain double text.
     */
    public static String formatDecimal(String pattern, double value) {
        try{
            DecimalFormat decimalFormat=new DecimalFormat(pattern);
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator('.');
            decimalFormat.setDecimalFormatSymbols(dfs);
            return decimalFormat.format(value);
        }catch(Exception e){
            return value + "";
        }
    }
    public static String formatNow(String pattern) {
        // Uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date());
    }
    public static void scanMedia(File file) {
        if(file == null || !file.exists()){
            return;
        }
        if(CommManager.appContext == null){
            return;
        }
        try{
            // Children are scanned recursively before the directory itself is broadcast, so every
            // file under a tree gets its own scan request.
            if(file.isDirectory()){
                File[] fs = file.listFiles();
                if(fs != null){
                    for (File f: fs){
                        scanMedia(f);
                    }
                }
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            CommManager.appContext.sendBroadcast(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static List<CorsNode> parseCorsNodes(String[] cors) {
        // Null or empty input gives an empty list, never null.
        List<CorsNode> nodes = new ArrayList<>();
        if(cors == null || cors.length <= 0){
            return nodes;
        }
        for (String rawLine : cors){
            // String.split drops trailing empty fields, so a line ending in ";;" counts fewer
            // fields; field 0 is never read and fields 1 to 3 are required.
            String[] fields = rawLine.split(";");
            if(fields.length < 4){
                continue;
            }
            try{
                CorsNode node = new CorsNode();
                int flen = fields.length;
                node.name = fields[1];
                node.identifier = fields[2];
                node.refType = fields[3];
                // Each later field is filled only when the line is long enough, so a 10-field line
                // sets everything up to latitude.
                if(flen > 4){
                    node.detail = fields[4];
                }
                if(flen > 5){
                    node.carrier = fields[5];
                }
                if(flen > 6){
                    node.navSystem = fields[6];
                }
                if(flen > 7){
                    node.network = fields[7];
                }
                if(flen > 8){
                    node.country = fields[8];
                }
                if(flen > 9){
                    node.latitude = fields[9];
                    // The latitude and longitude text is kept as given while B and L hold the same
                    // degrees in radians; unparsable text becomes 0.
                    node.B = Math.toRadians(parseDouble(node.latitude));
                }
                if(flen > 10){
                    node.longitude = fields[10];
                    node.L = Math.toRadians(parseDouble(node.longitude));
                }
                if(flen > 11){
                    node.nmea = fields[11];
                }
                if(flen > 12){
                    node.solution = fields[12];
                }
                if(flen > 13){
                    node.generator = fields[13];
                }
                if(flen > 14){
                    node.compression = fields[14];
                }
                if(flen > 15){
                    node.authentication = fields[15];
                }
                if(flen > 16){
                    node.fee = fields[16];
                }
                if(flen > 17){
                    node.bitrate = fields[17];
                }
                nodes.add(node);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return nodes;
    }

    public static void removeBytes(ArrayList<Byte> buf, int srcPos, int copyLen) {
        // Removing from the highest index down keeps lower indexes from shifting before their
        // turn; the int index selects ArrayList.remove(int), not remove(Object).
        for(int i = copyLen - 1;i >= 0;i--){
            buf.remove(srcPos + i);
        }
    }

    public static void reverseBytes(byte[] buf, int startIndex, int halfLen) {
        // Reverses halfLen bytes from startIndex in place, pairing i with mirror from the end of
        // the span: startIndex 2 and halfLen 4 swap 2 with 5 and 3 with 4, and an odd length
        // leaves the middle byte alone.
        for(int i = startIndex;i < startIndex + halfLen / 2;i++){
            byte b = buf[i];
            int mirror = startIndex * 2 + halfLen - 1 - i;
            buf[i] = buf[mirror];
            buf[mirror] = b;
        }
    }

    public static double roundFloat(int digitsAfterComma, float value) {
        StringBuffer doubleStr = new StringBuffer().append("%.").append(digitsAfterComma).append("f");
        // Locale.US keeps the separator '.', which Double.valueOf requires; roundFloat(2,
        // 3.14159f) formats "3.14" and returns 3.14.
        String rounded = String.format(Locale.US, doubleStr.toString(), value);
        return Double.valueOf(rounded);
    }

    public static List<Byte> toByteList(byte[] a) {
        // Null in gives null out; toShortList and toByteArray follow the same rule.
        if(a == null){
            return null;
        }
        List<Byte> ret = new ArrayList<>();
        for(byte v : a){
            ret.add(v);
        }
        return ret;
    }

    public static void sleepQuietly(long millis) {
        try {
            // An interrupt ends the sleep early and is only printed, not passed on to the caller.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static byte[] toByteArray(List<Byte> list) {
        if(list == null){
            return null;
        }
        int sz = list.size();
        byte[] ret = new byte[sz];
        for(int i = 0;i < sz;i++){
            ret[i] = list.get(i);
        }
        return ret;
    }

    public static List<Short> toShortList(short[] a) {
        if(a == null){
            return null;
        }
        List<Short> ret = new ArrayList<>();
        for(short v : a){
            ret.add(v);
        }
        return ret;
    }

    public static double parseDouble(String value) {
        double v = 0;
        if (value != null) {
            try {
                // Plain decimal text parses here; on failure DecimalFormat retries with the
                // default locale's symbols, which accepts grouping such as "1,234.5" in an English
                // locale and reads a leading numeric prefix, so "12abc" gives 12; anything else
                // stays 0.
                v = Double.valueOf(value);
            } catch (NumberFormatException e) {
                NumberFormat numberFormat = new DecimalFormat();
                try {
                    v = numberFormat.parse(value).doubleValue();
                }catch (Exception ex) {

                }
            } catch (Exception ex) {
            }
        }
        return v;
    }

    public static float parseFloatSafe(String value) {
        // Null and empty text return 0 at once; other unparsable text also ends as 0.
        if(TextUtils.isEmpty(value)){
            return 0;
        }
        float v = 0;
        try{
            v = Float.parseFloat(value);
        }catch (Exception e){
            // ignore
        }
        return v;
    }

    public static int parseInt(String value) {
        int i = 0;
        if (value != null) {
            try {
                // Values outside the int range, such as "3000000000", throw inside valueOf and so
                // yield 0.
                i = Integer.valueOf(value);
            } catch (Exception e) {
            }
        }
        return i;
    }

    public static String formatFixed(int digitsAfterComma, double value) {
        StringBuffer doubleStr = new StringBuffer().append("%.").append(digitsAfterComma).append("f");
        // Unlike roundFloat this uses the default locale, so the decimal separator may be ','.
        return String.format(doubleStr.toString(), value);
    }


    public static byte[] subBytes(Byte[] a, int startIndex, int readSize) {
        // Each element is unboxed with no range check, so reading past the end of a or hitting a
        // null element throws.
        byte[] ret = new byte[readSize];
        for(int i = 0;i < readSize;i++){
            ret[i] = a[startIndex + i];
        }
        return ret;
    }


    /**
     * 返回srcBuf在refBuf中的左侧首位置,没有找到返回-1
     */
    public static int indexOfBytes(Byte[] refBuf, byte[] srcBuf) {
        // Tries every start where srcBuf still fits, unboxing each Byte so values rather than
        // references are compared; an empty srcBuf matches at 0, and a srcBuf longer than refBuf
        // gives -1.
        for (int left = 0, len = refBuf.length; left <= len - srcBuf.length; left++) {
            boolean allmatched = true;
            for (int i = 0; i < srcBuf.length; i++) {
                if (refBuf[left + i] != srcBuf[i]) {
                    allmatched = false;
                    break;
                }
            }
            if (allmatched) {
                // 在buf中的位置
                return left;
            }
        }
        return -1;
    }
}
