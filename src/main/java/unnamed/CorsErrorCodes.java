package unnamed;

/**
 * The status codes that the CORS clients' SDK callbacks report as errors, each to the string that
 * tells the user why. Codes not listed are no error (-1).
 */
public final class CorsErrorCodes {

    /** The SDK refused to sign in (the CMCC SDK's status 1001). */
    public static final int SIGN_IN_REFUSED = 1001;

    private CorsErrorCodes() {
    }

    /**
     * The string resource id for an error status code, or -1 when the code is no error.
     */
    public static int getErrorResId(int code) {
        switch (code) {
            case SIGN_IN_REFUSED:
                return RtkTypeStrings.zhd_server_connect_failed;
            default:
                return -1;
        }
    }
}
