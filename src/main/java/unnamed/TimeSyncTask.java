package unnamed;

import com.meldara.communication.DeviceTimeHelper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Time sync run by DeviceTimeHelper.startSync(): asks an SNTP server (host from the system property
 * "ntp.host", this machine by default) for the time and sets it as the server timebase; on no answer the
 * timebase stays unset and DeviceTimeHelper keeps the local time.
 */
public class TimeSyncTask implements Runnable {
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    @Override
    public void run() {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(3000);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // LI 0, version 3, mode 3 (client)
            InetAddress address = InetAddress.getByName(System.getProperty("ntp.host", "localhost"));
            socket.send(new DatagramPacket(buffer, buffer.length, address, 123));
            long sent = System.currentTimeMillis();
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            socket.receive(reply);
            long received = System.currentTimeMillis();
            long seconds = 0;
            for (int i = 40; i < 44; i++) {
                seconds = (seconds << 8) | (buffer[i] & 0xFF);
            }
            long fraction = 0;
            for (int i = 44; i < 48; i++) {
                fraction = (fraction << 8) | (buffer[i] & 0xFF);
            }
            if (seconds == 0) {
                return;
            }
            long transmit = (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
            DeviceTimeHelper.getInstance().setServerTime(transmit + (received - sent) / 2);
        } catch (Exception e) {
            // no time server: the local time stays in use
        }
    }
}
