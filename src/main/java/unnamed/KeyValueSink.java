/*
 * Callback that receives one key with its value per call.
 */
package unnamed;

public interface KeyValueSink {
    void accept(String key, Object value);
}
