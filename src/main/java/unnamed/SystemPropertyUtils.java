/*
 * Gives reflective access to Android's hidden SystemProperties class, and guesses whether the app
 * runs in an emulator from the build fingerprint, model, hardware and product strings.
 */
package unnamed;

import android.os.Build;

/**
 * Access to Android's system properties class, and emulator detection.
 */
public final class SystemPropertyUtils {
    private SystemPropertyUtils() {
    }

    /** android.os.SystemProperties, read through reflection (get(String, String)). */
    public static Class<?> getPropertyClass() throws ClassNotFoundException {
        return Class.forName("android.os.SystemProperties");
    }

    public static boolean isEmulator() {
        // True as soon as any one marker matches, so a real device whose build strings contain one
        // of these texts is also reported as an emulator.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }
}
