/*
 * Checks and performs license registration for an Android app. isRegistered and localRegister
 * split a license path into a directory and a file name. dealIsRegistered then reads the license,
 * matches the product id and device identifiers, and checks the expiry date together with a stored
 * register-id file. Online registration, which isRegistered also starts when a .WAIT marker
 * exists, serializes LicenseData and sends it over TCP to IP:port on the ExecutorUtil pool. The
 * reply is either written out as the license file or recorded as a pending request. The outcomes
 * go to the Handler as RegisterPromptEnum ints, so setIP and setPort must be called before any
 * socket registration.
 */
package com.meldara.register.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meldara.register.model.LicenseData;
import com.meldara.register.model.ProtocLicenseFeature;
import com.meldara.register.model.RegisterPromptEnum;
import com.meldara.register.tangram.ByteArray;
import com.meldara.register.tangram.ProtocLicenseData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class SoftwareRegisterHelper {

    /**
     * Server address used by socketDealRegister; it is set only through setIP and setPort.
     */
    private static String IP;
    private static int port;

    public static final int HIQ_PRODUCT_ID = 1001;
    public static final int HIQ_PRO_PRODUCT_ID = 1002;

    /**
     * File in the license directory that holds the register id; the non-local check compares the
     * license against it.
     */
    public static final String RESULT_ID_FILE_NAME = ".SYSTEM_FILE";
    /**
     * Marker file for a pending request. Its content is product id, user name, phone and company
     * joined by SPLIT.
     */
    public static final String WAIT_FILE_NAME = ".WAIT";

    public static final String SPLIT = "&&";

    /**
     * The LicenseData from the latest register call. The result handlers read their paths and
     * request fields from it on the worker thread.
     */
    private static LicenseData licenseData;
    /**
     * Receives the result messages; sendMessage does nothing while it is null.
     */
    private static Handler mHandler;

    public static final int MSG_WATH = 17;
    /**
     * A single Bundle is cleared and reused for every message.
     */
    private static Bundle bundle = new Bundle();

    public static final String TAG_REGISTER_RESULT = "REGISTER_TAG";
    public static final String TAG_REGISTER_DATE = "REGISTER_DATE_TAG";

    static {
        // Loaded once, when the class is first initialized, before any method here runs.
        System.loadLibrary("qt_core_hidata");
    }

    /**
     * dir 文件所在目录
     */
    private static int dealIsRegistered(Context context, String dir, String licName, int productId, int featureId, boolean isLocal, ProtocLicenseData data) {
        try {
            // A null data argument is replaced with a fresh object, so callers may pass null.
            if (data == null) {
                data = new ProtocLicenseData();
            }

            String separator = File.separator;

            if (!Utils.readLicense(dir + separator + licName, data)) {
                return RegisterPromptEnum.FILE_EXCEPTION.toInt();
            }

            // The product id must match, and at least one identifier from hardware record 0 must
            // match this device. The IMEI is matched by containment in the device string, while
            // MAC, MEID and serial must be equal.
            if (data.getProductInfo().getProductNameId() == productId && (data.getHardwareInfo(0).getMacAddress().equals(DeviceUtil.getMacAddress(context))
                    || DeviceUtil.getImei(context).contains(data.getHardwareInfo(0).getMobileImei()) || data.getHardwareInfo(0).getMobileMeid().equals(DeviceUtil.getMeid(context))
                    || data.getHardwareInfo(0).getMobileSerial().equals(DeviceUtil.getMobileSerial()))) {
                // In local mode the register id is written, not compared. The expiry test needs
                // compareTo to return 1, meaning the expiration is strictly later than the current
                // time in milliseconds. For example, expiration 1000 with now 999 gives SUCCESS,
                // and now 1000 gives EXPIRE.
                if (isLocal) {
                    //对比后将唯一标识写入文件IDFILE_NAME
                    if (data.getFeatureId(featureId).getExpirationDate().compareTo(new BigInteger(String.valueOf(System.currentTimeMillis())))== 1) {
                        Utils.writeIdFile(dir + separator + RESULT_ID_FILE_NAME, data.getHardwareInfo(0).getRegisterId());
                        return RegisterPromptEnum.SUCCESS.toInt();
                    } else {
                        return RegisterPromptEnum.EXPIRE.toInt();
                    }
                }

                // Outside local mode, the license's register id must equal the content of the id
                // file, otherwise the result is UNREGISTER.
                if (data.getHardwareInfo(0).getRegisterId().equals(Utils.readIdFile(dir + separator + RESULT_ID_FILE_NAME))) {
                    //对比时间是否过期
                    if (data.getFeatureId(featureId).getExpirationDate().compareTo(new BigInteger(String.valueOf(System.currentTimeMillis()))) == 1) {
                        //删除wait
                        File waitFile = new File(dir + separator + WAIT_FILE_NAME);
                        // Removing the marker stops isRegistered from resending the request after
                        // a later failed check.
                        if (waitFile.exists()) {
                            waitFile.delete();
                        }
                        return RegisterPromptEnum.SUCCESS.toInt();
                    } else {
                        return RegisterPromptEnum.EXPIRE.toInt();
                    }
                } else {
                    return RegisterPromptEnum.UNREGISTER.toInt();
                }
            } else {
                return RegisterPromptEnum.UNREGISTER.toInt();
            }

        } catch (Exception e) {
            // Any exception thrown while reading or comparing, such as one from a missing field,
            // is reported as UNKNOWN_ERROR.
            e.printStackTrace();
            return RegisterPromptEnum.UNKNOWN_ERROR.toInt();
        }
    }

    /**
     * An empty msg from setDataFromAndroid selects the automatic path, which writes the license;
     * non-empty text selects the manual-review path.
     */
    private static void dealRegisterResult(ProtocLicenseData data, String msg, ByteArray array) {
        if (msg.isEmpty()) {
            dealRegisterResultByAuto(data, array);
        } else {
            dealRegisterResultByPerson(msg);
        }
    }

    /**@param data 证书数据
     * @param array 当验证通过时需要写入本地的内容*/
    private static void dealRegisterResultByAuto(ProtocLicenseData data, ByteArray array) {
        //注册成功，将字符写入本地证书文件
        File file = new File(licenseData.getLicFilePath());
        if (!file.exists()) {
            file.mkdirs();
            try {
                if (!file.createNewFile()) {
                    sendMessage(RegisterPromptEnum.FILE_EXCEPTION.toInt(), null);
                }
            } catch (IOException e) {
                e.printStackTrace();
                sendMessage(RegisterPromptEnum.FILE_EXCEPTION.toInt(), null);
            }
        }
        File dirFile = new File(file.getAbsolutePath());
        if (!dirFile.exists()) {
            //创建目录
            dirFile.mkdirs();
        }
        // The register id is written before the license, so that a later non-local check in
        // dealIsRegistered finds a matching id file.
        Utils.writeIdFile(file.getAbsolutePath() + File.separator + RESULT_ID_FILE_NAME, data.getHardwareInfo(0).getRegisterId());

        // The raw reply bytes become the license file, and the success message carries the expiry
        // of feature 0.
        if (Utils.writeLicense(file.getAbsolutePath() + File.separator + licenseData.getLicFileName(), array)) {
            sendMessage(RegisterPromptEnum.SUCCESS.toInt(), data);
        } else {
            sendMessage(RegisterPromptEnum.FILE_EXCEPTION.toInt(), null);
        }
    }

    //"申请信息已提交，请耐心等待审核" + "@&@" + RegisterId
    private static void dealRegisterResultByPerson(String msg) {
        // Only text with this prefix is handled; any other reply sends no message at all. The
        // expected form is the prefix, then "@&@", then the register id.
        if (msg.startsWith("申请信息已提交，请耐心等待审核")) {
            String[] split = msg.split("@&@");
            // When a register id follows, the id file and the WAIT marker are written before the
            // WAIT message; without an id, only WAIT is sent.
            if (split.length >= 2) {
                String registerId = split[1];
                try {
                    File file = new File(SoftwareRegisterHelper.licenseData.getLicFilePath());
                    if (!file.exists()) {
                        file.mkdirs();
                        try {
                            if (!file.createNewFile()) {
                                sendMessage(RegisterPromptEnum.FILE_EXCEPTION.toInt(), null);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            sendMessage(RegisterPromptEnum.FILE_EXCEPTION.toInt(), null);
                        }
                    }
                    File dirFile = new File(file.getAbsolutePath());
                    if (!dirFile.exists()) {
                        //创建目录
                        dirFile.mkdirs();
                    }

                    //注册结果唯一码写入文件中
                    Utils.writeIdFile(file.getAbsolutePath() + File.separator + RESULT_ID_FILE_NAME, registerId);

                    // Example content: "1001&&name&&phone&&company". isRegistered later reads the
                    // first field back as the product id.
                    Utils.writeIdFile(file.getAbsolutePath() + File.separator + WAIT_FILE_NAME,
                            SoftwareRegisterHelper.licenseData.getProductNameId() +
                                    SPLIT + SoftwareRegisterHelper.licenseData.getUserName() +
                                    SPLIT + SoftwareRegisterHelper.licenseData.getPhone() +
                                    SPLIT + SoftwareRegisterHelper.licenseData.getCompany());

                    //发送未审核通知
                    sendMessage(RegisterPromptEnum.WAIT.toInt(), null);
                } catch (Exception e) {
                    //发送异常写入本地
                    sendMessage(RegisterPromptEnum.FILE_EXCEPTION.toInt(), null);
                }
            } else {
                //注册审核中
                sendMessage(RegisterPromptEnum.WAIT.toInt(), null);
            }
        }
    }

    /**
     * Stores the handler for any background resubmission. An empty path returns UNREGISTER without
     * reading anything.
     */
    public static int isRegistered(Context context, String path, int productId, int featureId, Handler handler, ProtocLicenseData data) {
        int result = 0;
        mHandler = handler;
        if (TextUtils.isEmpty(path)) {
            return RegisterPromptEnum.UNREGISTER.toInt();
        }
        String separator = File.separator;
        // The path is split at its last separator. For example, "/sdcard/app/hiq.lic" gives
        // parentDir "/sdcard/app" and licName "hiq.lic".
        int index = path.lastIndexOf(separator);
        String parentDir = path.substring(0, index);
        String licName = path.substring(index + 1);
        result = dealIsRegistered(context, parentDir, licName, productId, featureId, false, data);
        // After a failed check with a WAIT marker present, the pending request is sent again in
        // the background. The failed code is still returned here, and the server's answer arrives
        // later through the handler.
        if (result != RegisterPromptEnum.SUCCESS.toInt()) {
            try {
                File waitFile = new File(parentDir, WAIT_FILE_NAME);
                if (waitFile.exists()) {
                    // An existing licenseData is reused with its own path and name; the path and
                    // name from this call are only set when a new object is created.
                    if (licenseData == null) {
                        licenseData = new LicenseData();
                        licenseData.setLicFilePath(parentDir);
                        licenseData.setLicFileName(licName);
                    }
                    String waitStr = Utils.readIdFile(parentDir + separator + WAIT_FILE_NAME);
                    String[] split = waitStr.split(SPLIT);
                    ProtocLicenseData protocLicenseData = new ProtocLicenseData();
                    String uniqueId = Utils.readIdFile(parentDir + separator + RESULT_ID_FILE_NAME);
                    // The product id is taken from the first field only when the marker splits
                    // into more than one field.
                    if (split.length > 1) {
                        licenseData.setProductNameId(Integer.valueOf(split[0]));
                    }
                    // The stored register id fills both the flag name and the register id.
                    licenseData.setRegisterFlagName(uniqueId);
                    licenseData.setRegisterId(uniqueId);
                    List<ProtocLicenseFeature> protocLicenses = new ArrayList<>();
                    ProtocLicenseFeature feature = new ProtocLicenseFeature();
                    // The request carries one feature whose register date is the current time in
                    // milliseconds.
                    feature.setRegisterDate(new BigInteger(String.valueOf(System.currentTimeMillis())));
                    protocLicenses.add(feature);
                    licenseData.setProtocLicenses(protocLicenses);
                    Utils.initLicenseData(context, protocLicenseData, licenseData);
                    socketDealRegister(protocLicenseData.getDataFromAndroid());
                }
            } catch (Exception e) {}
        }

        return result;
    }

    /**
     * Same split as isRegistered, but run in local mode, so the id file is written rather than
     * compared. No handler is stored and there is no empty-path check.
     */
    public static int localRegister(Context context, String path, int productId, int featureId, ProtocLicenseData data) {
        String separator = File.separator;
        int index = path.lastIndexOf(separator);
        String parentDir = path.substring(0, index);
        String licName = path.substring(index + 1);
        return dealIsRegistered(context, parentDir, licName, productId, featureId, true, data);
    }

    /**
     * Builds the license from the given data and writes it straight to disk with no network use;
     * the result of the write is returned.
     */
    public static boolean offLineRegister(Context context, LicenseData data) {
        licenseData = data;
        ProtocLicenseData protocLicenseData = new ProtocLicenseData();
        Utils.initLicenseData(context, protocLicenseData, licenseData);
        return Utils.writeLicense(licenseData.getLicFilePath() + File.separator + licenseData.getLicFileName(), protocLicenseData);
    }

    /**
     * Sets the shared state and returns at once; the outcome reaches the handler from the worker
     * thread.
     */
    public static void onLineRegister(Context context, LicenseData data, Handler handler) {
        licenseData = data;
        mHandler = handler;
        ProtocLicenseData protocLicenseData = new ProtocLicenseData();
        Utils.initLicenseData(context, protocLicenseData, licenseData);
        socketDealRegister(protocLicenseData.getDataFromAndroid());
    }

    private static void sendMessage(int result, ProtocLicenseData data) {
        try {
            if (mHandler == null) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = MSG_WATH;
            bundle.clear();
            bundle.putInt(TAG_REGISTER_RESULT, result);
            // The expiry is added only when feature 0 and its date are present. longValue keeps
            // only the low 64 bits of the BigInteger.
            if (data != null && data.getFeatureId(0) != null && data.getFeatureId(0).getExpirationDate() != null) {
                bundle.putLong(TAG_REGISTER_DATE, data.getFeatureId(0).getExpirationDate().longValue());
            }
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getIP() {
        return IP;
    }

    public static int getPort() {
        return port;
    }

    public static void setIP(String IP) {
        SoftwareRegisterHelper.IP = IP;
    }

    public static void setPort(int port) {
        SoftwareRegisterHelper.port = port;
    }

    /**
     * A null request sends nothing and posts no message. Otherwise the exchange runs on the
     * ExecutorUtil pool.
     */
    private static void socketDealRegister(ByteArray registerArray) {
        if (registerArray == null) {
            return;
        }
        ExecutorUtil.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Socket socket = null;
                DataOutputStream outputStream = null;
                DataInputStream inputStream = null;
                try {
                    // The Socket constructor connects or throws, and a thrown exception becomes
                    // CONNECT_FAIL. So the else branch only computes a value and posts nothing.
                    socket = new Socket(IP, port);
                    if (socket.isConnected()) {
                        outputStream = new DataOutputStream(socket.getOutputStream());
                        // Copies the native byte array into a Java array one element at a time.
                        int count = registerArray.size();
                        byte[] content = new byte[count];
                        for (int index = 0; index < registerArray.size(); index++) {
                            content[index] = (byte) registerArray.at(index);
                        }

                        outputStream.write(content, 0, count);
                        outputStream.flush();

                        // Only one read call of up to 4096 bytes is made. If it returns -1 at end
                        // of stream, the loop is skipped and an empty array is parsed.
                        byte[] buffer = new byte[1024 * 4];
                        ByteArray array = new ByteArray();
                        inputStream = new DataInputStream(socket.getInputStream());
                        int len = inputStream.read(buffer);
                        for (int index = 0; index < len; index++) {
                            array.append((char) buffer[index]);
                        }

                        ProtocLicenseData data = new ProtocLicenseData();
                        // setDataFromAndroid parses the reply into data and returns the server
                        // text; an empty text means the automatic path.
                        String msg = data.setDataFromAndroid(array);
                        dealRegisterResult(data, msg, array);
                    } else {
                        //连接失败
                        int i = RegisterPromptEnum.CONNECT_FAIL.toInt();
                    }
                } catch (SocketException e) {
                    // Both catch blocks post CONNECT_FAIL, including for exceptions raised while
                    // handling the result.
                    sendMessage(RegisterPromptEnum.CONNECT_FAIL.toInt(), null);
                } catch (Exception e) {
                    sendMessage(RegisterPromptEnum.CONNECT_FAIL.toInt(), null);
                } finally {

                    // Closing a socket's stream also closes the socket itself.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
