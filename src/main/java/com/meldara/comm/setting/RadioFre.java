package com.meldara.comm.setting;

//电台频率
public class RadioFre {
	public int channel;//通道
	public double band;//波特率
	public double receiveFrq;//接收频率
	public double sendFrq;//发送频率
}
