package unnamed;

import okhttp3.Protocol;

/**
 * Provides the protocol in use via {@link #getProtocol()}.
 *
 */
public interface HasProtocol {

    /**
     * Return Current Protocol.
     *
     * @return Protocol.
     */
    Protocol getProtocol();

}
