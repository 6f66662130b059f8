/*
 * Java side of a JNI bridge to the native library znettransfer, which the static block loads
 * before any native call. Each constructor calls startup(this) and keeps the returned handle in
 * mDelegate, which callers pass as the first argument to startTransfer, pauseTransfer and
 * stopTransfer. The native side calls back onAccept, onFinished and onTransfer, which forward to
 * mCallback.
 */
package com.torbetra.network;

public class TransferService {

    private static TransferService mTransferService;

    private TransferCallback mCallback = null;

    public long mDelegate = 0;

    private boolean mStarted = false;
    private boolean mConnect = false;
    private String mResponse = "ICY 200 OK";

    public native static int startTransfer(long delegate, String ntripUrl, int infoSource,
                                            String userName, String password, int frequency, int port);

    public native static int pauseTransfer(long delegate, String community, int port, int status);

    public native static int stopTransfer(long delegate, String community, int port);

    private native static long startup(Object object); //传入回调对象，返回本地句柄

    private native static int cleanup(long delegate);

    /**
     * Lazily creates one shared instance; the public constructors can still create others, each
     * with its own native handle.
     */
    public static TransferService getTransferService() {
        if (mTransferService == null) {
            mTransferService = new TransferService();
        }
        return mTransferService;
    }

    public TransferService() {
        mDelegate = startup(this);
    }

    public TransferService(TransferCallback callback) {
        this.mCallback = callback;
        mDelegate = startup(this);
    }

    public void setCallback(TransferCallback callback) {
        this.mCallback = callback;
    }

    /**
     * The three callbacks dereference mCallback, so an instance built with the no-argument
     * constructor needs setCallback before the native side calls back.
     */
    public void onAccept(String userCommunity) {
        this.mCallback.onAccepted(userCommunity);
    }

    public void onFinished(String userCommunity, int obj) {
        this.mCallback.onFineshed(userCommunity, obj);
    }

    public void onTransfer(String userCommunity, long obj, long totalWritten, int totalRead) {
        this.mCallback.onTransfer(userCommunity, obj, totalWritten, totalRead);
    }

    //初始化
    static {
        System.loadLibrary("znettransfer");
    }

}
