/*
 * Holds string resource ids from the app's generated R class under the same names, for messages
 * about server connection, login, binding and redemption codes. Each field only copies the id of
 * the R.string entry with its name. The text itself is resolved from a Context at run time, in the
 * current locale.
 */
package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class RtkTypeStrings {
    /**
     * The fields carry only the integer ids R assigns, which can change whenever resources are
     * rebuilt, so callers should pass them straight to a resource lookup rather than store them.
     */
    public static final int cmcc_error = R.string.cmcc_error;
    public static final int cors_error = R.string.cors_error;
    public static final int zhd_cors_server_expiration_time_hint = R.string.zhd_cors_server_expiration_time_hint;
    public static final int zhd_server_bind_error_cmcc_identifiers_not_enough = R.string.zhd_server_bind_error_cmcc_identifiers_not_enough;
    public static final int zhd_server_bind_error_device_is_bound_to_another_redemption_code = R.string.zhd_server_bind_error_device_is_bound_to_another_redemption_code;
    public static final int zhd_server_bind_error_redemption_code_already_used = R.string.zhd_server_bind_error_redemption_code_already_used;
    public static final int zhd_server_bind_error_redemption_code_not_exist = R.string.zhd_server_bind_error_redemption_code_not_exist;
    public static final int zhd_server_bind_success = R.string.zhd_server_bind_success;
    public static final int zhd_server_connect_failed = R.string.zhd_server_connect_failed;
    public static final int zhd_server_login_error_cors_inventory_shortage = R.string.zhd_server_login_error_cors_inventory_shortage;
    public static final int zhd_server_login_error_service_expired = R.string.zhd_server_login_error_service_expired;
    public static final int zhd_server_login_error_unbound_service = R.string.zhd_server_login_error_unbound_service;

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private RtkTypeStrings() {
    }
}
