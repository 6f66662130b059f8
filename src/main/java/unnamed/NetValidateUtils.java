/*
 * Checks typed hosts and ports with regular expressions and integer parsing, and asks
 * ConnectivityManager whether the active network offers internet. Text inputs are trimmed before
 * checking, and null text gives false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.regex.Pattern;

/**
 * Checks of server addresses and ports typed by the user, and of the phone's network.
 */
public final class NetValidateUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern HOST_NAME = Pattern.compile(
            "^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$");

    private NetValidateUtils() {
    }

    public static boolean isIpv4(String text) {
        return text != null && IPV4.matcher(text.trim()).matches();
    }

    /** An IPv4 address or a host name. */
    public static boolean isValidHost(String text) {
        // Text made only of digits and dots must pass isIpv4. For example, "1.2.3" fails even
        // though it fits HOST_NAME.
        return text != null && (isIpv4(text)
                || (HOST_NAME.matcher(text.trim()).matches() && !text.trim().matches("[0-9.]+")));
    }

    /** A port number from 1 to 65535. */
    public static boolean isPort(String text) {
        if (text == null) {
            return false;
        }
        try {
            // parseInt accepts a leading sign, so "+80" passes. "0" and "65536" fail the range
            // test.
            int port = Integer.parseInt(text.trim());
            return port > 0 && port <= 65535;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // The result reports whether the network declares internet capability, not whether a
        // server can be reached.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
