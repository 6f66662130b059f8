/*
 * Provides shared connection handling for an NTRIP CORS client: connect, disconnect and status
 * reporting, plus rewriting of the GGA sentences sent to the caster. connect() hands doConnect to
 * DeviceManager's submitTask, doConnect reports Connecting and calls the subclass's isStreamOpen,
 * and onConnected marks the login and starts the receive-timeout clock. Every status change goes
 * through notifyStatus, which informs the listener and records connStatus and statusCode for the
 * getters. Subclasses supply isStreamOpen and closeResources, and disconnect cancels both tracked
 * Futures before closeResources runs.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.ntrip.EnumConnStatus;
import com.meldara.communication.ntrip.ICorsDataListener;
import com.meldara.communication.ntrip.base.IBaseCorsClient;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * NTRIP协议CORS客户端基本类
 */
public abstract class AbstractCorsClient implements IBaseCorsClient {
    public final byte[] stateLock = new byte[0];
    public final byte[] dataLock = new byte[0];
    public final AtomicBoolean loginSucceeded = new AtomicBoolean(false);
    public final AtomicBoolean receiving = new AtomicBoolean(false);
    public final AtomicLong lastDataTime = new AtomicLong(0);
    /**
     * Default receive timeout of 30 000 ms, the same value setReceiveTimeout falls back to for
     * non-positive input.
     */
    public final AtomicLong receiveTimeoutMillis = new AtomicLong(30000L);
    public ICorsDataListener dataListener;
    public String serverAddress;
    public int port;
    public String description = "";
    public Context context;
    public Network network;
    /**
     * Futures of the submitted connect and receive work; they are kept so the cancel methods can
     * interrupt them and null them out.
     */
    public Future<?> connectTask;
    public Future<?> receiveTask;
    public String logTag = "BaseCorsClient";
    public volatile EnumConnStatus connStatus = EnumConnStatus.Disconnected;
    public volatile int statusCode = 1999;

    public AbstractCorsClient(@NonNull Context context, @Nullable String server, int port,
                              @Nullable Network network) {
        this.context = context;
        this.serverAddress = server;
        this.port = port;
        setNetwork(network);
    }

    private void doConnect() {
        // Connecting is reported before the stream is opened, so listeners see it even if
        // isStreamOpen blocks or fails; the boolean result is not used here.
        notifyStatus(EnumConnStatus.Connecting, 50000);
        isStreamOpen();
    }

    public void notifyStatus(EnumConnStatus status, int code) {
        // The listener is read into a local once, so a concurrent setCorsDataListener(null) cannot
        // cause a null call between the check and onStatusChange.
        ICorsDataListener listener = dataListener;
        if (listener != null) {
            listener.onStatusChange(status, code);
        }

        // The fields are written after the callback, so a listener that calls getCurrentConnStatus
        // inside onStatusChange still sees the previous status.
        this.connStatus = status;
        this.statusCode = code;
    }
    @Override
    public void connect() {
        // An open connection is torn down with code 50000 first, so a reconnect never leaves the
        // old stream or tasks running beside the new one.
        if (isConnected())
            disconnect(50000);
        startConnectTask();
    }


    /**
     * 构造NMEA GGA打卡信息
     *
     * @param gga      原始GGA消息
     * @param updateGGA 是否更新GGA
     * @param lng      参考经度，单位：度
     * @param lat      参考纬度，单位：度
     * @param hgt      参考高度
     * @return 新的GGA消息
     */
    public String constructGgaSentence(String gga, boolean updateGGA, double lng,
                                       double lat, double hgt) {
        try {
            if (gga == null || gga.length() <= 0) {
                return "";
            }
            boolean changed = false;
            // Only the first line of the input is parsed; when the sentence is rebuilt, any
            // further lines are dropped, but an unchanged input is returned whole.
            String strGgaArray[] = DoubleParser.LINE_PATTERN.split(gga);
            if (strGgaArray != null && strGgaArray.length > 0) {
                List<String> listGga = DoubleParser.splitFields(strGgaArray[0]);
                if (listGga != null && listGga.size() >= 15) {
                    // Index 6 is the GGA fix-quality field; a value of 9 is rewritten to 1, and
                    // fields 13 and 14 are blanked, which requires at least 15 fields.
                    if (DoubleParser.parseInt(listGga.get(6)) == 9) {
                        listGga.set(6, "1");
                        listGga.set(13, "");
                        listGga.set(14, "");
                        changed = true;
                    }

                    if (updateGGA) { // 用参考坐标替换GGA中的位置和高度
                        try {
                            // Degrees are turned into the NMEA ddmm.mmm form by truncating to
                            // whole degrees and scaling the fraction to minutes. For example, lat
                            // 31.5 gives 31 and 30.0, so the result is "3130.0", while 31.05 gives
                            // about 3.0 minutes, padded to "3103.0…".
                            int iLat = (int) lat;
                            double mLat = (lat - iLat) * 60.0;
                            listGga.set(2, String.valueOf(iLat) + (mLat >= 0 && mLat < 10 ? "0" : "") + mLat);
                            int iLng = (int) lng;
                            double mLng = (lng - iLng) * 60.0;
                            listGga.set(4, String.valueOf(iLng) + (mLng >= 0 && mLng < 10 ? "0" : "") + mLng);
                            listGga.set(9, String.valueOf(hgt));
                            changed = true;
                        } catch (Exception ignored) {
                        }
                    }
                    // The sentence is rejoined with commas only when a field changed, and the text
                    // returned by DoubleParser.checksum plus CRLF is appended to it.
                    if (changed) {
                        StringBuilder sbGGA = new StringBuilder();
                        sbGGA.append(listGga.get(0));
                        for (int i = 1, len = listGga.size(); i < len; i++) {
                            sbGGA.append(",").append(listGga.get(i));
                        }
                        sbGGA.append(DoubleParser.checksum(sbGGA.toString())).append("\r\n");
                        gga = sbGGA.toString();
                    }
                }
            }
        } catch (Exception e) {
            // On any parse failure the input string is returned as it was received.
            Log.e(logTag, "ConstructGGA", e);
        }
        return gga;
    }


    /**
     * disconnect client connection
     */
    @Override
    public void disconnect(int status) {
        // The teardown runs in a fixed order: Disconnecting is reported first, then both tasks are
        // interrupted, resources are closed, and Disconnected is reported with the same code.
        loginSucceeded.set(true);
        notifyStatus(EnumConnStatus.Disconnecting, status);
        cancelConnectTask();
        cancelReceiveTask();
        closeResources();
        notifyStatus(EnumConnStatus.Disconnected, status);
    }

    public byte[] constructGgaData(byte[] gga) {
        // Passes the GGA through with only the fix-quality rewrite applied; the coordinate
        // arguments are ignored because updateGGA is false.
        return constructGgaBytes(gga, false, 0.0, 0.0, 0.0);
    }

    public byte[] constructGgaBytes(byte[] gga, boolean updateGGA, double lng, double lat, double hgt) {
        try {
            // Null or empty input is returned as is. Otherwise the bytes round-trip through
            // US-ASCII, because NMEA sentences are plain ASCII text.
            if (gga != null && gga.length > 0) {
                String strGga = new String(gga, 0, gga.length, StandardCharsets.US_ASCII);
                strGga = constructGgaSentence(strGga, updateGGA, lng, lat, hgt);
                gga = strGga.getBytes(StandardCharsets.US_ASCII);
            }
        } catch (Exception e) {
            Log.e(logTag, "ConstructGGA", e);
        }
        return gga;
    }

    @Nullable
    public Network getNetwork() {
        return network;
    }

    @Override
    public EnumConnStatus getCurrentConnStatus() {
        return connStatus;
    }

    @Override
    public int getCurrentStatusCode() {
        return statusCode;
    }

    @Override
    public long getTimeoutMills() {
        return receiveTimeoutMillis.get();
    }

    public void setNetwork(@Nullable Network network) {
        this.network = network;
    }

    public void startConnectTask() {
        // The previous connect task is cancelled first, so only one tracked connect task exists at
        // a time.
        cancelConnectTask();
        connectTask = DeviceManager.getInstance().submitTask(this::doConnect);
    }

    public void onConnected() {
        loginSucceeded.set(true);
        notifyStatus(EnumConnStatus.Connected, 200);
        // elapsedRealtime is monotonic, so the timeout measured from lastDataTime is not affected
        // when the wall-clock time is changed.
        lastDataTime.set(SystemClock.elapsedRealtime());
        receiving.set(true);
    }

    public void cancelConnectTask() {
        if (connectTask != null) {
            connectTask.cancel(true);
            connectTask = null;
        }
    }

    public void cancelReceiveTask() {
        // receiving is cleared before the cancel, so code that polls the flag stops even if it
        // does not react to the interrupt from cancel(true).
        receiving.set(false);
        if (receiveTask != null) {
            receiveTask.cancel(true);
            receiveTask = null;
        }
    }

    public abstract boolean isStreamOpen();

    /**
     * close stream from client connection
     */
    public abstract void closeResources();

    @Override
    public void setCorsDataListener(ICorsDataListener listener) {
        dataListener = listener;
    }

    @Override
    public void setReceiveTimeout(long timeout, TimeUnit unit) {
        // The timeout is converted to milliseconds. Zero or negative values fall back to 30 000
        // ms: for example, 0 s gives 30000, and 2 s gives 2000.
        if (unit.toMillis(timeout) <= 0) {
            this.receiveTimeoutMillis.set(30000L);
        } else {
            this.receiveTimeoutMillis.set(unit.toMillis(timeout));
        }
    }
}
