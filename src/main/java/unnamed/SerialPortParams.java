package unnamed;

import com.meldara.code.dev.SerialPort;
import com.meldara.communication.Communication;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The link to a receiver board on one of the handheld's own serial ports, given by path and baud
 * rate (CommManager.changeQpadX5Comm). The port is opened the way GnssReceiver opens the profile's
 * ports; open() releases it, as the other links' open() does.
 */
public class SerialPortParams extends Communication {
    private String path;
    private final int baudRate;
    private SerialPort port;

    public SerialPortParams(String path, int baudRate) {
        this.path = path;
        this.baudRate = baudRate;
    }

    @Override
    public void open() {
        if (port != null) {
            port.close();
            port = null;
        }
        opened = false;
    }

    @Override
    public String getDescription() {
        return path + "::" + baudRate;
    }

    @Override
    public InputStream getInputStream() {
        return port == null ? null : port.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() {
        return port == null ? null : port.getOutputStream();
    }

    @Override
    public boolean connect2(String path2) {
        if (path2 != null) {
            path = path2;
        }
        return isReady();
    }

    @Override
    public boolean isConnected() {
        return isReady();
    }

    @Override
    public boolean isReady() {
        if (!opened && path != null) {
            port = GnssReceiver.openPort(path, baudRate);
            opened = port != null;
        }
        return opened;
    }
}
