/*
 * Runtime permission result callback: granted or denied permission lists, each with a boolean
 * flag.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * <p>
 * 运行时权限申请监听
 * </p>
 */

public interface PermissionListener {
    void onGranted(@NonNull List<String> permissionsGranted, boolean all);
    void onDenied(@NonNull List<String> permissionsDenied, boolean never);
}
