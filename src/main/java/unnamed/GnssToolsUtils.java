/*
 * Static Android helpers that keep no state. They cover lenient number parsing that returns 0
 * instead of throwing, printf-style, pattern and rounding formatters, and regex checks for hosts,
 * ports, hex text and Chinese characters. They also handle hex and byte conversion and device,
 * version, network, toast and keyboard queries. isValidHost routes through isNumeric to either
 * isIpv4 or isDomain.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GnssToolsUtils {
    public static void showToastCenter(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 两个浮点数（double）比较大小的一种方案
     */
    public static boolean isAlmostEqual(double d1, double d2) {
        // The tolerance is absolute, not scaled to the operands, so 0.1 + 0.2 and 0.3 compare
        // equal, and so do 1e-7 and 2e-7.
        return Math.abs(d1 - d2) < 1e-6;
    }

    public static int parseInt(String val) {
        try {
            if (isNotEmpty(val)) {
                // Null or empty text returns 0 without parsing. Integer.valueOf rejects spaces and
                // decimals, so " 12" and "3.5" also give 0.
                return Integer.valueOf(val);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static double parseDouble(String val) {
        try {
            if (isNotEmpty(val)) {
                return Double.valueOf(val);
            }
        } catch (NumberFormatException ignore) {
            // When Double.valueOf rejects the text, a default-locale DecimalFormat parses its
            // leading number instead. For example, "12abc" gives 12, and in an English locale
            // "1,234.5" gives 1234.5. If that also fails, 0 is returned.
            NumberFormat format = new DecimalFormat();
            try {
                return format.parse(val).doubleValue();
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static String formatDecimals(int decimals, double number) {
        StringBuffer sb = new StringBuffer();
        sb.append("%.").append(decimals).append("f");
        // Builds a format such as "%.2f", so (2, 3.14159) gives "3.14". String.format uses the
        // default locale, which may print a comma separator.
        return String.format(sb.toString(), number);
    }

    public static String formatIntPadded(int count, int num) {
        return String.format("%0" + count + "d", num);
    }

    public static String formatDoubleWidth(int size, int decimals, double number) {
        StringBuffer sb = new StringBuffer();
        sb.append("%0").append(size).append(".").append(decimals).append("f");
        // Builds e.g. "%08.2f", where the width counts the whole string, so (8, 2, 3.14159) gives
        // "00003.14".
        return String.format(sb.toString(), number);
    }

    public static String intToString(int v) {
        return "" + v;
    }

    public static String roundToString(int decimals, double number) {
        // Uses Double's own text form, so trailing zeros drop and large values use exponent
        // notation. For example, (2, 1.5) gives "1.5" and (0, 12345678) gives "1.2345678E7".
        return "" + roundDouble(number, decimals);
    }


    public static String padLeftRounded(int totalLength, int decimals, double num) {
        String ret = roundToString(decimals, num);
        // If the text already reaches totalLength, the count is zero or negative, so nothing is
        // added or cut. (6, 2, 3.14159) gives "003.14".
        int zeroCount = totalLength - ret.length();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < zeroCount; i++) {
            sb.append('0');
        }
        sb.append(ret);
        return sb.toString();
    }

    /**
     * 判断地址是IP还是域名
     *
     * @param address 地址
     * @return true为IP, false为域名
     */
    public static boolean isNumeric(String address) {
        Pattern pattern = Pattern.compile("^[.0-9]+$");
        Matcher matcher = pattern.matcher(address);
        return matcher.matches();
    }

    /**
     * 检查地址是否为合法IPV4或合法域名
     *
     * @param address 地址
     * @return true为合法地址
     */
    public static boolean isValidHost(String address) {
        if (isNumeric(address)) {
            return isIpv4(address);
        }
        return isDomain(address);
    }

    /**
     * 检查是不是合法域名
     *
     * @param src 输入
     * @return true为合法域名
     */
    public static boolean isDomain(String src) {
        // The lookahead caps the name at 3 to 255 characters. Labels start with a letter or digit
        // and hold at most 63 characters, and at least one dot is required. So "a.b" passes and
        // "localhost" fails.
        String domainPattern = "^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$";
        return Pattern.compile(domainPattern).matcher(src).matches();
    }

    /**
     * 检查是不是合法IPV4，使用简单正则，如果精确判断建议使用ApacheCommons或者Node.js
     *
     * @param src IP
     * @return true为合法IP
     */
    public static boolean isIpv4(String src) {
        // Each of the four octets is 250-255, 200-249, or an optional 0 or 1 plus one or two
        // digits. So "010" passes and "256" fails.
        String regex = "((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}";
        return Pattern.compile(regex).matcher(src).matches();
    }

    /**
     * 检查是不是合法端口号
     *
     * @param src 端口号
     * @return true为合法端口号
     */
    public static boolean isPort(String src) {
        // The alternatives cover 1 through 65535 in digit-range bands, so "0" and leading zeros
        // such as "080" fail.
        String regex = "^([1-9][0-9]{0,3}|[1-5][0-9]{4}|6[0-4][0-9]{3}|65[0-4][0-9]{2}|655[0-2][0-9]|6553[0-5])$";
        return Pattern.compile(regex).matcher(src).matches();
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isHexBytes(String text) {
        text = text.trim();
        // The appended space gives the last pair the trailing whitespace the pattern needs. Only
        // uppercase pairs match, so "0A FF" passes while "0a", "ABC" and blank input fail; blank
        // fails because the added space stays unmatched.
        text += " ";
        Pattern pbs = Pattern.compile("^([0-9A-F][0-9A-F]\\s+)*$");
        Matcher m = pbs.matcher(text);
        return m.matches();
    }

    public static String formatWithPattern(String pattern, double data) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat(pattern);
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            // Forces '.' as the decimal separator while other symbols follow the default locale.
            // An invalid pattern falls to the catch, and the plain double text is returned
            // instead.
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
            return decimalFormat.format(data);
        } catch (Exception ignored) {
        }
        return data + "";
    }

    /**
     * 判断字符串是否不含中文字符
     */
    public static boolean hasNoChinese(String text) {
        // The range U+4E00 to U+9FA5 holds the common CJK ideographs. At least one character is
        // required, so empty text gives false.
        String regexNoChinese = "^[^\u4e00-\u9fa5]+$";
        Pattern p = Pattern.compile(regexNoChinese);
        Matcher m = p.matcher(text);
        return m.matches();
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean containsChinese(String data) {
        // Empty text is answered here because hasNoChinese returns false for it, which would
        // otherwise read as containing Chinese.
        if (null == data || data.isEmpty()) return false;
        return !hasNoChinese(data);
    }

    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String getDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            Field[] fields = Build.class.getDeclaredFields();
            // Reads each declared Build field as static and joins string arrays with a trailing ",
            // ". Any exception, such as a null value, is logged and the lines built so far are
            // returned.
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                Object value = field.get(null);
                if (value instanceof String[]) {
                    String val = "";
                    for (int i = 0; i < ((String[]) value).length; i++) {
                        val += ((String[]) value)[i] + ", ";
                    }
                    value = val;
                }
                sb.append(name + " = " + value.toString() + "\n");
            }
        } catch (Exception e) {
            FileLogger.logErrorWithMessage(e, "Util -> getDeviceInfo");
        }
        return sb.toString();
    }

    public static String stackTraceToString(Throwable e) {
        Throwable cause;
        StringWriter stackTraceWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stackTraceWriter);
        e.printStackTrace(writer);
        cause = e.getCause();
        // Each cause is printed again as its own full trace after the outer trace, which already
        // lists it under Caused by.
        while (cause != null) {
            cause.printStackTrace(writer);
            cause = cause.getCause();
        }
        writer.close();
        return stackTraceWriter.toString();
    }

    public static double roundDouble(double near, int precise) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 at 2 places gives 2.67,
        // because the stored value lies just below 2.675.
        return new BigDecimal(near).setScale(precise, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatDate(String format, Date date) {
        return new SimpleDateFormat(format).format(date);
    }

    public static String formatDateDefault(Date date) {
        return formatDate("yyyy-MM-dd HH:mm:ss", date);
    }

    public static String getVersionInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return new StringBuilder().append("versionName").append(" = ")
                        .append(packageInfo.versionName == null ? "null" : packageInfo.versionName).append("\n")
                        .append("versionCode").append(" = ")
                        .append(packageInfo.versionCode).append("\n").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            FileLogger.logErrorWithMessage(e, "Util -> getVersionInfo");
        }
        return "versionName = unknown";
    }

    //把16进制字符串转换成字节数组
    public static byte[] hexStringToBytes(String hexString) {
        // Splits on single spaces, so doubled spaces yield skipped empty tokens. Tokens that fail
        // to parse are dropped, and the cast keeps the low eight bits, so "1FF" gives -1. Null is
        // returned when nothing parses.
        String[] tokens = hexString.split(" ");
        if (tokens == null || tokens.length == 0) {
            return null;
        }
        List<Byte> values = new ArrayList<>();
        for (int i = 0; i < tokens.length; i++) {
            if (!tokens[i].trim().equals("")) {
                try {
                    values.add((byte) Integer.parseInt(tokens[i], 16));
                } catch (Exception ignored) {
                }
            }
        }
        if (values.size() <= 0) {
            return null;
        }
        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < values.size(); i++) {
            bytes[i] = values.get(i);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] inData) {
        String hex;
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < inData.length; n++) {
            // Masking with 0xFF maps negative bytes to 0-255, so -1 gives "ff", not "ffffffff";
            // {1, -1} ends as "01 FF".
            hex = Integer.toHexString(inData[n] & 0xFF);
            sb.append(hex.length() == 1 ? "0" + hex : hex);
            sb.append(" ");
        }
        return sb.toString().toUpperCase().trim();
    }

    public static void hideKeyboard(FragmentActivity act) {
        hideKeyboard(act, null);
    }

    /**
     * 隐藏键盘，收起焦点
     *
     * @param activity 上下文
     */
    public static void hideKeyboard(FragmentActivity activity, View view) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no view given, the focused view supplies the window token. With neither that nor an
        // active input method, nothing happens.
        if (view == null) {
            view = activity.getCurrentFocus();
        }
        if (imm.isActive() && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) return false;
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null) {
            // True as soon as any network reports CONNECTED; a null service or list gives false.
            for (NetworkInfo ni : info) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
