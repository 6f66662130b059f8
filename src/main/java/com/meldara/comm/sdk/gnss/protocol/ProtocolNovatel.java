/*
 * Turns BESTPOS and compressed RANGE records into position and satellite updates for the shared
 * GPS data and the Handler's listeners. onNewNmeaData reads each record from the native handle.
 * Each record is stored first, then a message is posted. After that, either sendNewPosition
 * rebuilds the position or sendNewEphemeris refreshes the satellite list. The parent's isFromPPP
 * flag switches position building to PPP data.
 */
package com.meldara.comm.sdk.gnss.protocol;

import android.os.Handler;

import com.meldara.comm.ConnectDeviceNatives;
import com.meldara.comm.RTKNatives;
import com.meldara.comm.data.Bestposb;
import com.meldara.comm.data.GPSPosition;
import com.meldara.comm.data.GpsData;
import com.meldara.comm.data.GpsGSV;
import com.meldara.comm.data.NmeaData;
import com.meldara.comm.data.RangeCmp;
import com.meldara.comm.data.SolutionType;
import com.meldara.core.data.base.Satellite;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ParseUtils;

public class ProtocolNovatel extends ProtocolGps
{
	public ProtocolNovatel(Handler dataInvoker)
	{
		super(new GpsData(),dataInvoker);
	}

	/**
	 * 收到BESTPOS
	 * @param bestposb
	 */
	public void onNewBestPos(Bestposb bestposb){
		if(bestposb == null){
			return;
		}
		// The record is stored before MSG_DATA_NEW_BESTPOSB is sent. In PPP mode no position is
		// rebuilt from it.
		getData().getRealTimeBestposb().data = bestposb;
		sendMessage(MSG_DATA_NEW_BESTPOSB);
		if(!isFromPPP){
			sendNewPosition();
		}
	}
	@Override
	public void onNewGSV(List<GpsGSV> pages) {
		super.onNewGSV(pages);
		analyseGSV(pages);
	}
	@Override
	public void onNewNmeaData(NmeaData dataType, long handle) {
		// The parent handles the common types first. Only BESTPOS and compressed RANGE records are
		// read here, each through its own native getter on the same handle.
		super.onNewNmeaData(dataType, handle);
		switch (dataType) {
		case bestposb:
			onNewBestPos(ConnectDeviceNatives.getBestposb(handle));
			break;
		case range_cmpb:
			onNewRangeCMP(ConnectDeviceNatives.getRangeCmp(handle));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onNewRangeCMP(List<RangeCmp> rangeCMPs) {
		super.onNewRangeCMP(rangeCMPs);
		sendNewEphemeris();
	}

	@Override
	public void refreshRequest(long handle, int interval) {
		RTKNatives.requestBESTPOSB(handle, interval);
		// Waits 300 ms between the BESTPOSB and ZDA requests, blocking the calling thread.
		ParseUtils.sleep(300L);
		RTKNatives.requestZDA(handle, interval);
	}

	@Override
	public void sendNewEphemeris() {
		List<RangeCmp> rangecmps = getData().getRANGECMPList();
		analyseRangeCMP(rangecmps);
		// size() is never negative, so the message is always sent
		if(rangecmps.size()>=0){
			sendMessage(MSG_DATA_NEW_EPHEMERIS);
		}

	}

	@Override
	public void sendNewPosition() {
		GPSPosition pos = getData().getPosition();
		// The first call creates the position and stores it in the real-time slot, so later calls
		// update that same object.
		if(pos == null){
			pos = new GPSPosition();
			getData().getRealTimePosition().data = pos;
		}
		if(!isFromPPP){
			pos.analyzeBestposB(getData().getBestposb());
			pos.setTime(getData().getDate());
			pos.analyzeGSA(getData().getGSA());
			// Normalised per solution type: a fixed base position has no shared count, age or rms,
			// and a single fix has no shared count or age. NONE swaps in a blank position, and
			// differential or PPP solutions reporting age 0 get 1.
			if(pos.PositionType==SolutionType.Fix_POS){
				pos.SharedNum=0;
				pos.DiffAge=0;
				pos.xrms=0;
				pos.yrms=0;
				pos.hrms=0;
			}else if(pos.PositionType==SolutionType.SINGLE){
				pos.SharedNum=0;
				pos.DiffAge=0;
			}else if(pos.PositionType==SolutionType.NONE){
				pos = new GPSPosition();
				getData().getRealTimePosition().data = pos;
			}else if((pos.PositionType==SolutionType.RTK_FIXED||pos.PositionType==SolutionType.RTK_FLOAT||pos.PositionType==SolutionType.RTD||pos.PositionType==SolutionType.PPP_FLOAT||pos.PositionType==SolutionType.PPP_FIXED)&&pos.DiffAge==0f){
				pos.DiffAge=1f;
			}
		}else{
			pos.analyzePPP(getData().getGpsPPP());
			pos.analyzeGSA(getData().getGSA());
		}
		// Listeners receive pos.clone(), not the stored object.
		sendMessage(MSG_DATA_NEW_POSITION,pos.clone());
	}

	@Override
	public void removeSatellite() {
		Map<String, Satellite> sMap = getData().getEphemeris();
		Iterator<Map.Entry<String, Satellite>> it = sMap.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<String, Satellite> entry = it.next();
				// An entry is dropped when its snr is 0, or when its status is 0 and its prn lies
				// outside 120..151. For example, prn 130 with status 0 and snr 40 stays, while prn
				// 12 with status 0 goes.
				if(entry.getValue().snr==0||(entry.getValue().status==0&&(entry.getValue().prn<120||entry.getValue().prn>151))){
					it.remove();
				}
		}
	}
}
