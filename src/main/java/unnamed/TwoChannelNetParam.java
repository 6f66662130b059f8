package unnamed;

/**
 * The receiver's network channel choice ($$HJ): one byte a channel, in the order CORS, business server,
 * MQTT and, on receivers with four channels, the operation platform (older three-channel receivers such as
 * the Qbox S30 have no fourth). Each byte says which link the channel uses (Wi-Fi or 4G). Screens read the
 * same bytes under the names of their own channel.
 */
public class TwoChannelNetParam {
    private byte channelA;
    private byte channelB;
    private byte channelC;
    private byte channelD;
    private final boolean fourChannels;

    public TwoChannelNetParam(byte channelA, byte channelB, byte channelC) {
        this.channelA = channelA;
        this.channelB = channelB;
        this.channelC = channelC;
        this.fourChannels = false;
    }

    public TwoChannelNetParam(byte channelA, byte channelB, byte channelC, byte channelD) {
        this.channelA = channelA;
        this.channelB = channelB;
        this.channelC = channelC;
        this.channelD = channelD;
        this.fourChannels = true;
    }

    /** Whether the fourth (operation platform) byte is part of this setting. */
    public boolean hasFourChannels() {
        return fourChannels;
    }

    public byte getChannelA() {
        return channelA;
    }

    public void setChannelA(byte channelA) {
        this.channelA = channelA;
    }

    public byte getChannelB() {
        return channelB;
    }

    public void setChannelB(byte channelB) {
        this.channelB = channelB;
    }

    public byte getChannelC() {
        return channelC;
    }

    public void setChannelC(byte channelC) {
        this.channelC = channelC;
    }

    public byte getChannelD() {
        return channelD;
    }

    public void setChannelD(byte channelD) {
        this.channelD = channelD;
    }

    public byte getFirstValue() {
        return channelA;
    }

    public byte getSecondValue() {
        return channelB;
    }

    public byte getThirdValue() {
        return channelC;
    }

    public byte getFourthValue() {
        return channelD;
    }

    public byte getChannel1() {
        return channelA;
    }

    public byte getChannel2() {
        return channelB;
    }

    public byte getChannel3() {
        return channelC;
    }

    public byte getIp1() {
        return channelA;
    }

    public byte getIp2() {
        return channelB;
    }

    public byte getIp3() {
        return channelC;
    }

    public byte getIp4() {
        return channelD;
    }

    /** The CORS channel's link. */
    public byte getCorsType() {
        return channelA;
    }

    /** The business server channel's link. */
    public byte getBusinessType() {
        return channelB;
    }

    public byte getType() {
        return channelB;
    }

    /** The MQTT channel's link. */
    public byte getMattType() {
        return channelC;
    }

    public byte getNetType() {
        return channelC;
    }

    /** The operation platform channel's link. */
    public byte getOpType() {
        return channelD;
    }

    /** The channels after the CORS one, as the CORS screen keeps them. */
    public byte getFirstChannelFlag() {
        return channelB;
    }

    public byte getSecondChannelFlag() {
        return channelC;
    }

    public byte getThirdChannelFlag() {
        return channelD;
    }
}
