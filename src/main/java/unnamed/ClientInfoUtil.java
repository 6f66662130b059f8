/*
 * Stateless static readers, each independent of the others; getImei and getMacAddress turn
 * failures into an empty text, and getNetworkType answers "NONE" when no network is active.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The phone details sent with a software authorization: client type, id, MAC, OS version, network, language.
 */
public final class ClientInfoUtil {
    private ClientInfoUtil() {
    }

    public static String getClientType() {
        return "Android";
    }

    /** The phone's IMEI where the app may read it, else an empty text. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // A missing phone permission shows up as SecurityException, a RuntimeException, so the
        // catch returns "" instead of crashing the caller.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getLanguageType() {
        // A BCP 47 tag of the default locale, such as "en-US".
        return Locale.getDefault().toLanguageTag();
    }

    /** The Wi-Fi interface's MAC address as AA:BB:..., or an empty text. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface item : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 counts, case ignored, and one without a hardware
                // address is skipped; the first match returns.
                if (!"wlan0".equalsIgnoreCase(item.getName()) || item.getHardwareAddress() == null) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : item.getHardwareAddress()) {
                    // A colon goes before every byte but the first, and %02X prints a byte as two
                    // unsigned hex digits, so bytes 0x0A and -1 give "0A:FF".
                    builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is swallowed and the method falls through to
            // the empty text.
            FileLogger.ignoreException(e);
        }
        return "";
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null || manager.getActiveNetwork() == null
                ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return "NONE";
        }
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports
        // "WIFI".
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        return "OTHER";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
