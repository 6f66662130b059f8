package com.meldara.wifidirectlib.protocol.bean;

/**
 * One file on the peer, as listed in a file list reply and announced before its bytes are sent.
 */
public class FileInfo {

    public String fileName;
    public String fileFullPath;
    public long fileSize;
}
