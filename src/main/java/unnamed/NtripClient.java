/*
 * NTRIP correction client over TCP. isStreamOpen opens a TcpClient, sends an HTTP GET for the
 * mount point with Basic credentials, then polls the reply for up to ten seconds and maps status
 * text to disconnect codes. After a 200 reply, onConnected starts receiveLoop as a DeviceManager
 * task. That loop hands each received chunk to the data listener and reconnects after a silent
 * spell. Reads lock stateLock and writes lock dataLock, and I/O failures call disconnect with a
 * numeric code. sendGga writes GGA sentences back to the caster.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.ntrip.ICorsDataListener;
import com.meldara.communication.object.GpsPoint;

import java.nio.charset.StandardCharsets;

public class NtripClient extends AbstractCorsClient
{
    public String username;
    public String password;
    public String mountPoint;
    /**
     * Volatile because isStreamOpen replaces it and closeResources clears it while the receive and
     * write paths read it on other threads.
     */
    public volatile TcpClient socket;

    public NtripClient(@NonNull Context context,
                       @NonNull String address,
                       int port,
                       String username,
                       String password,
                       String mountPoint)
    {
        // A null network is passed on to the superclass constructor.
        this(context, address, port, null, username, password, mountPoint);
    }

    public NtripClient(@NonNull Context context,
                       @NonNull String address, int port,
                       @Nullable Network network,
                       String username,
                       String password,
                       String mountPoint)
    {
        super(context, address, port, network);
        this.logTag = "NtripClient";

        this.username = username;
        this.password = password;
        this.mountPoint = mountPoint;
    }

    private void receiveLoop()
    {
        try
        {
            while (receiving.get())
            {
                // Thread.interrupted also clears the interrupt flag, so a cancelled task leaves
                // the loop here or through the InterruptedException thrown by sleep.
                if (Thread.interrupted())
                {
                    break;
                }

                // Null covers both no data available and a failed read, which has already called
                // disconnect(50003).
                byte[] data = readAvailable();
                if(data != null && data.length > 0)
                {
                    // The silence timeout is measured from this timestamp, refreshed on every
                    // non-empty chunk.
                    lastDataTime.set(SystemClock.elapsedRealtime());
                    Log.d(logTag, "received data length: " + data.length);
                    // The listener is read into a local once, so it cannot turn null between the
                    // check and the call.
                    ICorsDataListener listener = dataListener;
                    if(listener != null) {
                        listener.onReceived(data);
                    }
                }
                else
                {
                    // After more than getTimeoutMills() ms of silence, the session is dropped with
                    // 408 and a fresh connect is started; otherwise the loop naps for 200 ms
                    // before polling again.
                    if (Math.abs(SystemClock.elapsedRealtime() - lastDataTime.get()) > getTimeoutMills())
                    {
                        disconnect(408);
                        startConnectTask();
                    }
                    else
                    {
                        Thread.sleep(200);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Any exception ends the loop, including the InterruptedException raised by sleep.
            ex.printStackTrace();
        }
    }

    @Override
    public boolean isStreamOpen()
    {
        try
        {
            // Each attempt builds a new TcpClient; when open fails, 404 is reported and the
            // attempt ends.
            socket = new TcpClient(serverAddress, port, getNetwork());
            if (!socket.open())
            {
                disconnect(404);
                return false;
            }
            // HTTP请求头
            String auth = Base64.encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            // 使用NO_WRAP，Base64编码结果不含换行符
            String request = "GET /" + mountPoint + " HTTP/1.1\r\n" +
                    "User-Agent: NTRIP ExampleClient\r\n" +
                    "Accept: */*\r\n" +
                    "Connection: close\r\n" +
                    "Authorization: Basic " + auth + "\r\n" +
                    "\r\n";
            // The request uses getBytes() with the platform default charset. The trailing blank
            // CRLF line ends the header block, and a write failure disconnects with 50002.
            writeBytes(request.getBytes());

            // 等待服务器响应
            long time = SystemClock.elapsedRealtime();
            while (true)
            {
                // The ten-second limit counts from just after the request is sent; expiry reports
                // 408.
                if ((SystemClock.elapsedRealtime() - time) > 10 * 1000)
                {
                    disconnect(408);
                    break;
                }

                // Each poll takes only what is available now and tests that chunk on its own,
                // retrying every 500 ms while nothing arrives.
                byte[] buff = readAvailable();
                Log.e(logTag, "buff len: " + ((buff == null) ? "0" : buff.length));
                if (buff == null || buff.length <= 0)
                {
                    try
                    {
                        Thread.sleep(500);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else
                {
                    String line = new String(buff).trim();
                    // Checks run in this order and the first hit decides: a reply such as "ICY 200
                    // OK" contains "200" and counts as success before any error code is tested. A
                    // chunk matching nothing keeps the loop polling until the timeout.
                    if (line.contains(String.valueOf(200)))
                    {
                        // isLoggedIn() requires loginSucceeded to be true. The old receive task is
                        // cancelled before onConnected submits a new one.
                        loginSucceeded.set(true);
                        cancelReceiveTask();
                        onConnected();
                        break;
                    }
                    // 处理登录失败
                    else if (line.contains(String.valueOf(401)))
                    {
                        disconnect(401);
                        break;
                    }
                    else if (line.contains(String.valueOf(400)))
                    {
                        disconnect(400);
                        break;
                    }
                    else if (line.contains(String.valueOf(409)))
                    {
                        disconnect(409);
                        break;
                    }
                    else if (line.contains(String.valueOf(500)))
                    {
                        disconnect(500);
                        break;
                    }
                    else if (line.contains("ERROR - Mount Point Taken or Invalid"))
                    {
                        disconnect(50005);
                        break;
                    }
                    else if (line.contains("ERROR - Already Connected"))
                    {
                        disconnect(50006);
                        break;
                    }
                    else if (line.contains("ERROR - Bad Password"))
                    {
                        disconnect(50007);
                        break;
                    }
                }
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // The result always comes from isLoggedIn, so an exception or any failure branch returns
        // false unless the socket is open and login has succeeded.
        return isLoggedIn();
    }

    @Override
    public boolean isConnected()
    {
        // Connected means only that the socket exists and reports open; login state is not
        // checked.
        return socket != null && socket.isOpen();
    }

    @Override
    public boolean isLoggedIn()
    {
        // Needs an open socket and loginSucceeded set, which isStreamOpen does after a 200 reply.
        return isConnected() && loginSucceeded.get();
    }

    @Override
    public void onConnected()
    {
        super.onConnected();
        // The task handle is kept so cancelReceiveTask can stop this loop before a later login
        // submits another.
        receiveTask = DeviceManager.getInstance().submitTask(this::receiveLoop);
    }

    @Override
    public void closeResources()
    {
        // Setting the field to null makes readAvailable and writeBytes return early afterwards.
        if(socket != null)
        {
            socket.close();
            socket = null;
        }
    }

    public final byte[] readAvailable()
    {
        if (socket == null)
        {
            return null;
        }
        try
        {
            synchronized (stateLock)
            {
                // Only the byte count reported by available() is read, so this call does not wait
                // for data; the buffer is sized to that count.
                int length = socket.available();
                if (length > 0)
                {
                    byte[] buff = new byte[length];
                    int readCount = socket.read(buff, 0, length);
                    if (readCount > 0)
                    {
                        return buff;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Any read failure drops the session with 50003 and returns null.
            disconnect(50003);
        }
        return null;
    }

    public void writeBytes(byte[] buff)
    {
        if(socket == null)
        {
            return;
        }
        try
        {
            // Writes lock dataLock, not the stateLock used by reads, so a read and a write can
            // overlap.
            synchronized (dataLock)
            {
                socket.write(buff);
            }
        }
        catch (Exception ex)
        {
            disconnect(50002);
        }
    }

    @Override
    public void sendGga(String nmeaStr)
    {
        // The built sentence must be at least two bytes long, since its last two bytes are checked
        // for CR LF. When they are missing, a copy two bytes longer gets them appended, so a
        // 60-byte sentence is sent as 62 bytes.
        byte[] gga = constructGgaData(nmeaStr.getBytes());
        byte[] buff = new byte[gga.length];
        if (gga[gga.length - 2] != '\r' || gga[gga.length - 1] != '\n')
        {
            buff = new byte[gga.length + 2];
            buff[gga.length] = '\r';
            buff[gga.length + 1] = '\n';
        }
        System.arraycopy(gga, 0, buff, 0, gga.length);
        writeBytes(buff);
    }

    @Override
    public void sendGga(String nmeaStr, GpsPoint gpsPoint)
    {
        // Without a point, the sentence is built by constructGgaData alone.
        if (gpsPoint == null)
        {
            sendGga(nmeaStr);
        }
        else
        {
            // Math.toDegrees treats the point's longitude and latitude as radians; height is
            // passed unchanged, and the same CR LF rule as above applies.
            byte[] gga = constructGgaBytes(nmeaStr.getBytes(),
                    true,
                    Math.toDegrees(gpsPoint.longitude),
                    Math.toDegrees(gpsPoint.latitude),
                    gpsPoint.height);
            byte[] buff = new byte[gga.length];
            if (gga[gga.length - 2] != '\r' || gga[gga.length - 1] != '\n')
            {
                buff = new byte[gga.length + 2];
                buff[gga.length] = '\r';
                buff[gga.length + 1] = '\n';
            }
            System.arraycopy(gga, 0, buff, 0, gga.length);
            writeBytes(buff);
        }
    }
}
