package unnamed;

/**
 * The MQTT broker the receiver reports to ($$MO): address, reconnect interval and whether it reconnects by
 * itself.
 */
public class MqttAddressConfig {
    private final String address;
    private final int interval;
    private final boolean autoReconnect;

    public MqttAddressConfig(String address, int interval, boolean autoReconnect) {
        this.address = address;
        this.interval = interval;
        this.autoReconnect = autoReconnect;
    }

    public String getAddress() {
        return address;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }
}
