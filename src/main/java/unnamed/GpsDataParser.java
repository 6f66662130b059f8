package unnamed;

import com.meldara.communication.ReceiverSettings;
import com.meldara.communication.WirelessSetting;

/**
 * What the ZHD command protocol (ProtocolZhdGps) knows of its receiver: the receiver settings its
 * replies fill in, the wireless (modem/Wi-Fi) setting, and the two 50-value assistance tables
 * that go out with the assistance command. A legacy receiver's rover info replaces the settings.
 */
public class GpsDataParser {
    public WirelessSetting wireless = new WirelessSetting();
    public ReceiverSettings receiver = new ReceiverSettings();
    public final AssistData assistData = new AssistData();

    public static class AssistData {
        public final int[] primary = new int[50];
        public final int[] secondary = new int[50];
    }

    public WirelessSetting getWireless() {
        return wireless;
    }

    public ReceiverSettings getReceiver() {
        return receiver;
    }

    public AssistData getAssistData() {
        return assistData;
    }

    public void register(ReceiverSettings settings) {
        if (settings != null) {
            receiver = settings;
        }
    }
}
