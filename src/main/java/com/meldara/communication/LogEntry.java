/*
 * Plain record of a log data kind, log type, integer code and flag; the constructor sets all four.
 */
package com.meldara.communication;

public class LogEntry {
	public EnumLogType type = EnumLogType.once;
	public int code = 0;
	public boolean flag = false;
	public EnumLogData data = EnumLogData.None;

	public LogEntry(EnumLogData data, EnumLogType type, int code, boolean flag)
	{
		this.data = data;
		this.type = type;
		this.code = code;
		this.flag = flag;
	}
}
