package com.meldara.gnsstools.upload.mqtt;

/**
 * 加密参数, read from Parameters.json: the two encryption keys x and y and the decryption key z,
 * each as the text that BytesDecoder turns into bytes. Without a file the keys are empty.
 */
public class EncryptParametersInfo {

    public String x = "";
    public String y = "";
    public String z = "";

    public EncryptParametersInfo() {
    }

    /**
     * All three keys must be given.
     */
    public boolean isValid() {
        return x != null && !x.isEmpty() && y != null && !y.isEmpty() && z != null && !z.isEmpty();
    }

    public EncryptParametersInfo copy() {
        EncryptParametersInfo info = new EncryptParametersInfo();
        info.x = x;
        info.y = y;
        info.z = z;
        return info;
    }
}
