package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class StringRes {
    public static final int zhd_server_login_error_redemption_code_expired = R.string.zhd_server_login_error_redemption_code_expired;
    public static final int zhd_server_login_error_unbound_redemption_code = R.string.zhd_server_login_error_unbound_redemption_code;

    private StringRes() {
    }
}
