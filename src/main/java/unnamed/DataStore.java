package unnamed;

/**
 * The three '&'-separated texts the receiver reports to the $$IU query (ProtocolZhdGps.readIdentity),
 * in their order: the HTTP UPM message, the HTTP DPM message and the TCP UPM message.
 * GpsCommunicator posts them as messages 30301 to 30303. Empty until the receiver reports them.
 */
public class DataStore {
    public String httpUpm = "";
    public String httpDpm = "";
    public String tcpUpm = "";
}
