/*
 * Extends PacketBase with three long values, rxBytes, txBytes and elapsedMillis, each read and
 * written through plain accessors that store whatever is given.
 */
package unnamed;

public class TrafficStats extends PacketBase {
    public long rxBytes;
    public long txBytes;
    public long elapsedMillis;


    public long getTxBytes() {
        return this.txBytes;
    }

    public long getRxBytes() {
        return this.rxBytes;
    }

    public long getElapsedMillis() {
        return this.elapsedMillis;
    }

    public void setTxBytes(long j) {
        this.txBytes = j;
    }

    public void setRxBytes(long j) {
        this.rxBytes = j;
    }

    public void setElapsedMillis(long j) {
        this.elapsedMillis = j;
    }
}
