package unnamed;

/**
 * The helmet's position exchange rates: the send period in seconds, the receive frequency in Hz (and the
 * value older firmware takes for it) and whether the exchange is on.
 */
public class FrequencyParam {
    private final float sendPeriod;
    private final float receiveFrequency;
    private final float legacyReceiveFrequency;
    private final boolean enabled;

    public FrequencyParam(float sendPeriod, float receiveFrequency, float legacyReceiveFrequency, boolean enabled) {
        this.sendPeriod = sendPeriod;
        this.receiveFrequency = receiveFrequency;
        this.legacyReceiveFrequency = legacyReceiveFrequency;
        this.enabled = enabled;
    }

    public float getSendPeriod() {
        return sendPeriod;
    }

    public float getReceiveFrequency() {
        return receiveFrequency;
    }

    public float getLegacyReceiveFrequency() {
        return legacyReceiveFrequency;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
