package unnamed;

/**
 * Entry point of the phone's local HTTP server.
 */
public final class ServerFactory {
    private ServerFactory() {
    }

    public static HttpServer.Builder builder() {
        return new HttpServer.Builder();
    }
}
