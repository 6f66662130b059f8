package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class WebApiStrings {
    public static final int http_bad_gateway = R.string.http_bad_gateway;
    public static final int http_error_code = R.string.http_error_code;
    public static final int http_gateway_timeout = R.string.http_gateway_timeout;
    public static final int http_internal_error = R.string.http_internal_error;
    public static final int http_unavailable = R.string.http_unavailable;
    public static final int net_connect_server_failed = R.string.net_connect_server_failed;
    public static final int request_time_out = R.string.request_time_out;
    public static final int unknown_error = R.string.unknown_error;

    private WebApiStrings() {
    }
}
