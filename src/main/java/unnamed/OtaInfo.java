package unnamed;

import com.meldara.communication.object.EnumOtaUpgradeStatus;

/**
 * The receiver's over-the-air upgrade job ($$HO): the phone's HTTP server (host, port) and the file path on
 * it, the file size, the bytes the receiver has fetched, and the job's status.
 */
public class OtaInfo {
    private String host = "";
    private int port;
    private String path = "";
    private int extraValue;
    private int retryCount;
    private EnumOtaUpgradeStatus status = EnumOtaUpgradeStatus.Idle;

    public OtaInfo() {
    }

    public OtaInfo(String ip, int port, String filePath, int fileSize) {
        this.host = ip;
        this.port = port;
        this.path = filePath;
        this.extraValue = fileSize;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getIp() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilePath() {
        return path;
    }

    /** The 4-byte field after the path: the file size. */
    public int getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(int extraValue) {
        this.extraValue = extraValue;
    }

    public long getTotalSize() {
        return extraValue;
    }

    /** The next 4-byte field: while a download runs, the bytes fetched so far. */
    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getDownloadedSize() {
        return retryCount;
    }

    public EnumOtaUpgradeStatus getStatus() {
        return status;
    }

    public void setStatus(EnumOtaUpgradeStatus status) {
        this.status = status;
    }
}
