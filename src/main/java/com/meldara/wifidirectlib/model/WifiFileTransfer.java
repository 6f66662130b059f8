/*
 * Serializable holder for one file's path, byte length and md5 text; toString prints all three
 * fields and quotes both strings.
 */
package com.meldara.wifidirectlib.model;

import java.io.Serializable;

public class WifiFileTransfer implements Serializable {

    public String filePath;
    public long fileLength;
    public String md5;

    @Override
    public String toString() {
        return "WifiFileTransfer{" +
                "filePath='" + filePath + '\'' +
                ", fileLength=" + fileLength +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
