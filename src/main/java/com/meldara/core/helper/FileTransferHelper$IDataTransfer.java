package com.meldara.core.helper;

/**
 * 数据传输中的事件
 * 
 * 
 */
public interface FileTransferHelper$IDataTransfer {
	/**
	 * 数据发生传输
	 * 
	 * @param fileName
	 *            文件名
	 * @param total
	 *            此类文件一共的字节数
	 * @param readedBytes
	 *            此类文件已经读取的字节数
	 * @param lastTransfered
	 *            本次传输的字节数
	 */
	void onTransfer(String fileName, long total, long readedBytes, int lastTransfered);

	/**
	 * 开始数据传输
	 * 
	 * @param fileName
	 */
	void onAccept(String fileName);

	/**
	 * 数据传输完毕
	 * 
	 * @param fileName
	 * @param status
	 */
	void onFinish(String fileName, int status);
}
