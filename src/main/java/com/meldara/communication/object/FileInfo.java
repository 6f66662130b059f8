package com.meldara.communication.object;

import java.util.Date;

/**
 * A file on the receiver or the phone as the static-data lists show it: name, time and size. It
 * is the receiver SDK's FileInfo, with the extension taken from the name.
 */
public class FileInfo extends com.meldara.comm.setting.FileInfo {
    public FileInfo(String name, Date date, int size) {
        super(name, extensionOf(name), date, size);
    }

    private static String extensionOf(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
