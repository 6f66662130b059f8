/*
 * A default onDenied for PermissionListener that ignores the refused permissions and does nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class PermissionListenerDefaults {
    // 空实现
    public static void onDenied(PermissionListener listener, @NonNull List permissionsList, boolean neverAskAgain) {
    }
}
