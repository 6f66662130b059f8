/*
 * Request subtype with flag 4 that carries one chunk of a file: the file name, the total size, the
 * file's position among fileCount files, and packetIndex, which starts at 0.
 */
package com.meldara.wifidirectlib.protocol;

public class ProtocolFilePacketSenderResponse extends BaseRequest {

    public String fileName;
    public long totalFileSize;

    public int currentFileIndex;
    public int fileCount;

    public int packetIndex;
    public byte[] filePacket;


    public ProtocolFilePacketSenderResponse() {
        flag = 4;
        this.packetIndex = 0;
    }
}
