/*
 * Builds one position per UTC epoch from separate GGA, GGK and GST sentences, and a satellite map
 * from GSOF 48 records. The epoch held in mLastUTCTime is the first eight characters of each
 * sentence's time, and mStatus collects one bit per sentence seen for it. A position is posted
 * when all three bits are set, or when a new epoch or a repeated GGA arrives while a GGA is
 * pending. sendNewPosition reads mStatus, so the bits are cleared only after it runs. ZDA supplies
 * the date and can also flush a pending position.
 */
package com.meldara.comm.sdk.gnss.protocol;

import android.os.Handler;

import com.meldara.comm.ConnectDeviceNatives;
import com.meldara.comm.RTKNatives;
import com.meldara.comm.data.GPSPosition;
import com.meldara.comm.data.GpsGGA;
import com.meldara.comm.data.GpsGGK;
import com.meldara.comm.data.GpsGST;
import com.meldara.comm.data.GpsGSV;
import com.meldara.comm.data.GpsZDA;
import com.meldara.comm.data.NmeaData;
import com.meldara.comm.data.SolutionType;
import com.meldara.comm.data.TrimbleData;
import com.meldara.comm.data.TrimbleGsof48;
import com.torbetra.model.BLH;
import com.meldara.core.data.base.Satellite;

import java.util.HashMap;
import java.util.List;

import unnamed.ParseUtils;

/**
 * trimble的 数据只有一个更新位置的消息 因此需要进行新的数据状态判断
 */
public class ProtocolTrimble extends ProtocolGps {

	/**
	 * Starts empty, so the first valid sentence time always counts as a new epoch.
	 */
	private String mLastUTCTime = "";

	/**
	 * One bit per sentence type in mStatus: GGA 0x01, GGK 0x02, GST (rms) 0x04. MASK_NMEA_ALL,
	 * 0x07, means all three arrived for the epoch.
	 */
	private final static byte MASK_NMEA_NONE = 0x00;
	private final static byte MASK_NMEA_GGA = 0x01;
	private final static byte MASK_NMEA_GGK = 0x02;
	private final static byte MASK_NMEA_RMS = 0x04;
	private final static byte MASK_NMEA_ALL = 0x07;

	private byte mStatus = MASK_NMEA_NONE; // 消息状态

	public ProtocolTrimble(Handler dataInvoker) {
		super(new TrimbleData(), dataInvoker);
	}

	public void analyzeGsof48(List<TrimbleGsof48> gsof48List) {
		if (gsof48List == null) {
			return;
		}
		// The list is stored before MSG_DATA_NEW_GSOF48, and sendNewEphemeris reads it back.
		getData().setGSOF48(gsof48List);
		sendMessage(MSG_DATA_NEW_GSOF48);
		sendNewEphemeris();
	}

	@Override
	public void onNewGGA(GpsGGA ggaData) {
		if (ggaData == null) {
			return;
		}
		// 如果之前已经得到GGA数据
		if ((mStatus & MASK_NMEA_GGA) != 0 && !isFromPPP) {
			// Posting before clearing matters, since sendNewPosition applies only the parts whose
			// bits are set.
			sendNewPosition();
			mStatus = MASK_NMEA_NONE;
		}
		// 添加GGA到状态
		mStatus |= MASK_NMEA_GGA;

		String utcTime = ggaData.utcTime;
		// Times shorter than eight characters stop here, after the GGA bit is already set and
		// before the sentence is stored. Longer times are cut to eight characters.
		if (utcTime.length() < 8)
			return;
		if (utcTime.length() > 8)
			utcTime = utcTime.substring(0, 8);
		// 状态重置
		if (!mLastUTCTime.equals(utcTime)) {
			// A new time keeps only the GGA bit without posting. For example, GGK|GST (0x06) left
			// from the previous second becomes 0x01.
			mStatus = MASK_NMEA_GGA;
			mLastUTCTime = utcTime;
		}
		// 需要将GGA信息存起来，如果在一个周期内收到GGA、GGK、RMS则更新位置数据
		getData().getRealTimeGGA().data = (GpsGGA) ggaData.clone();
		sendMessage(MSG_DATA_NEW_GGA);

		if (mStatus == MASK_NMEA_ALL && !isFromPPP) {
			// 更新位置数据,并刷新状态
			sendNewPosition();
			mStatus = MASK_NMEA_NONE;
		}
	}

	@Override
	public void onNewGGK(GpsGGK ggkData) {
		if (ggkData == null) {
			return;
		}
		// Besides the parent handler, only positiontype and utcTime are copied into the stored
		// GGK.
		super.onNewGGK(ggkData);
		String utcTime = ggkData.utcTime;
		if (utcTime.length() < 8)
			return;
		if (utcTime.length() > 8)
			utcTime = utcTime.substring(0, 8);
		// 如果UTC时间与上个UTC时间不相同，则发送新的位置数据，并更新状态
		if (!mLastUTCTime.equals(utcTime)) {
			if ((mStatus & MASK_NMEA_GGA) != 0 && !isFromPPP) {
				sendNewPosition();
			}
			mStatus = MASK_NMEA_NONE;
			mLastUTCTime = utcTime;
		}
		// 添加GGK到状态
		mStatus |= MASK_NMEA_GGK;
		getData().getGGK().positiontype = ggkData.positiontype;
		getData().getGGK().utcTime = ggkData.utcTime;
		if (isPPPMode && getData().getGGK().positiontype == SolutionType.SINGLE) {
			getData().getGGK().positiontype = SolutionType.PPP_SINGLE;
		}

		if (mStatus == MASK_NMEA_ALL && !isFromPPP) {
			// 更新位置数据,并刷新状态
			sendNewPosition();
			mStatus = MASK_NMEA_NONE;
		}
	}

	@Override
	public void onNewGST(GpsGST gstdata) {
		if (gstdata == null) {
			return;
		}
		String utcTime = gstdata.utcTime;
		// Unlike onNewGGA, a short time here returns before the rms bit is set.
		if (utcTime.length() < 8)
			return;

		if (utcTime.length() > 8)
			utcTime = utcTime.substring(0, 8);

		// 如果UTC时间与上个UTC时间不相同，则发送新的位置数据，并更新状态
		if (!mLastUTCTime.equals(utcTime)) {
			if ((mStatus & MASK_NMEA_GGA) != 0 && !isFromPPP) {
				sendNewPosition();
			}
			mStatus = MASK_NMEA_NONE;
			mLastUTCTime = utcTime;
		}
		// 添加GST属性到状态
		mStatus |= MASK_NMEA_RMS;
		// 需要将RMS信息存起来，如果在一个周期内收到GGA、GGK、RMS则更新位置数据
		getData().setGST(gstdata);
		sendMessage(MSG_DATA_NEW_GST); // 更新rms

		if (mStatus == MASK_NMEA_ALL && !isFromPPP) {
			// 更新位置数据,并刷新状态
			sendNewPosition();
			mStatus = MASK_NMEA_NONE;
		}
	}

	@Override
	public void onNewGSV(List<GpsGSV> pages) {
	}

	@Override
	public void onNewNmeaData(NmeaData dataType, long handle) {
		super.onNewNmeaData(dataType, handle);
		switch (dataType) {
		case trimble_gsof_48:
			analyzeGsof48(ConnectDeviceNatives.getTrimbleGsof48(handle));
			break;
		default:
			break;
		}

	}

	@Override
	public void onNewZDA(GpsZDA zdaData) {
		if (zdaData == null) {
			return;
		}
		String utcTime = zdaData.utcTime;
		if (utcTime.length() < 8)
			return;

		if (utcTime.length() > 8)
			utcTime = utcTime.substring(0, 8);

		// 如果存在GGA
		if ((mStatus & MASK_NMEA_GGA) != 0) {
			// 如果UTC时间不相同则发送当前位置数据并更新状态
			if (!mLastUTCTime.equals(utcTime) && !isFromPPP) {
				// A ZDA with a different time flushes a pending GGA-based position but does not
				// update mLastUTCTime. The date is stored and MSG_DATA_NEW_TIME sent whenever the
				// length check passes.
				sendNewPosition();
				mStatus = MASK_NMEA_NONE;
			}

		}

		getData().setDate(zdaData.date);
		sendMessage(MSG_DATA_NEW_TIME);
	}

	@Override
	public void refreshRequest(long handle, int interval) {
		// 请求GPGGA
		RTKNatives.requestGGA(handle, interval);
		// Requests go out in the order GGA, GGK, GST, ZDA with 300 ms sleeps between them, so the
		// call blocks for about 900 ms.
		ParseUtils.sleep(300L);
		// 请求GPGGK
		RTKNatives.requestGGK(handle, interval);
		ParseUtils.sleep(300L);
		// 请求GPGST
		RTKNatives.requestGST(handle, interval);
		ParseUtils.sleep(300L);
		// 请求ZDA
		RTKNatives.requestZDA(handle, interval);
	}

	@Override
	public void sendNewPosition() {
		GPSPosition pos = getData().getPosition();
		if (pos == null) {
			pos = new GPSPosition();
			getData().getRealTimePosition().data = pos;
		}
		if (!isFromPPP) {
			// Each part is applied only if its bit is set, so a flush on a new epoch uses whatever
			// subset arrived. The date and GSA are always applied.
			if ((mStatus & MASK_NMEA_GGA) != 0) {
				pos.analyzeGGA(getData().getGGA());
			}
			if ((mStatus & MASK_NMEA_GGK) != 0) {
				pos.PositionType = getData().getGGK().positiontype;
			}
			if ((mStatus & MASK_NMEA_RMS) != 0) {
				pos.analyzeGST(getData().getGST());
			}
			pos.setTime(getData().getDate());
			pos.analyzeGSA(getData().getGSA());
			// PPP_FLOAT is promoted when rms is small: xrms 0.03, yrms 0.04, hrms 0.08 becomes
			// PPP_FIXED, while xrms 0.06 stays float.
			if (pos.PositionType == SolutionType.PPP_FLOAT && pos.xrms <= 0.05 && pos.yrms <= 0.05 && pos.hrms <= 0.1) {
				pos.PositionType = SolutionType.PPP_FIXED;
			}
			// 基站模式下使用固定坐标
			if(getData() instanceof TrimbleData && ((TrimbleData)getData()).m_bl_IsBase&& pos.PositionType != SolutionType.NONE){
					// blhFix is static, so the base coordinate is shared by all instances. It is
					// taken from the current position whenever any of B, L or H is zero. Every
					// later base-mode fix is overwritten with a copy of it and marked Fix_POS.
					if(TrimbleData.blhFix.B==0||TrimbleData.blhFix.L==0||TrimbleData.blhFix.H==0){
						TrimbleData.blhFix=new BLH(pos.B, pos.L, pos.H);
					}
					BLH bfix=(BLH)TrimbleData.blhFix.clone();
					pos.B=bfix.B;
					pos.L=bfix.L;
					pos.H=bfix.H;
					pos.PositionType = SolutionType.Fix_POS;
			}
			// The Fix_POS set just above falls into this branch, so base positions always report
			// zero shared count, age and rms.
			if (pos.PositionType==SolutionType.Fix_POS) {
				pos.SharedNum =0;
				pos.DiffAge =0;
				pos.xrms =0;
				pos.yrms =0;
				pos.hrms =0;
			}else if (pos.PositionType==SolutionType.SINGLE) {
				pos.SharedNum =0 ;
				pos.DiffAge =0;
			}else if (pos.PositionType==SolutionType.NONE) {
				pos = new GPSPosition();
				getData().getRealTimePosition().data = pos;
			}else if ((pos.PositionType==SolutionType.RTK_FIXED||pos.PositionType==SolutionType.RTK_FLOAT||pos.PositionType==SolutionType.RTD||pos.PositionType==SolutionType.PPP_FLOAT||pos.PositionType==SolutionType.PPP_FIXED)&&pos.DiffAge==0) {
				pos.DiffAge =1;
            }
		} else {
			pos.analyzePPP(getData().getGpsPPP());
			pos.analyzeGSA(getData().getGSA());

		}
		sendMessage(MSG_DATA_NEW_POSITION,pos.clone());
	}
	@Override
	public void sendNewEphemeris() {
		List<TrimbleGsof48> gsof48List = getData().getGSOF48();
		HashMap <String,Satellite> sMap=new HashMap <String,Satellite>();
		// An empty list leaves the stored ephemeris untouched and sends no message. Otherwise each
		// call replaces the whole map.
		if(gsof48List.size()>0){
			for (int i =0; i < gsof48List.size(); i++) {
				TrimbleGsof48 gsof48=gsof48List.get(i);
				Satellite satellite = new Satellite();
				satellite.prn = gsof48.prn;
				// svSysten picks the constellation. GLONASS prn is shifted by 64 and BD by 160, so
				// GLONASS 5 becomes 69 and BD 3 becomes 163. Codes not listed keep Satellite's
				// default type.
				if(gsof48.svSysten==0){
					satellite.type = Satellite.Type.GPS;
				}else if(gsof48.svSysten==1){
					satellite.type = Satellite.Type.SBAS;
				}else if(gsof48.svSysten==2){
					satellite.type = Satellite.Type.GLONASS;
					satellite.prn = gsof48.prn+64;
				}else if(gsof48.svSysten==3){
					satellite.type = Satellite.Type.GALILEO;
				}else if(gsof48.svSysten==4){
					satellite.type = Satellite.Type.QZSS;
				}else if(gsof48.svSysten==5){
					satellite.type = Satellite.Type.BD;
					satellite.prn = gsof48.prn+160;
				}else if(gsof48.svSysten==10){
					satellite.type = Satellite.Type.SBAS;
				}
				satellite.elevation = gsof48.elevation;
				satellite.azimuth = gsof48.azimuth;
				// The noise fields are reused: L1 as snr, L2 as status, L5 as channel.
				satellite.snr = gsof48.noiseL1;
				satellite.status = gsof48.noiseL2;
				satellite.channel = gsof48.noiseL5;
				// Records with the same key collapse to the last one.
				sMap.put(satellite.key(), satellite);
			}
		    getData().setEphemeris(sMap);
		    // size() is never negative, so the message is always sent
			if(sMap.size()>=0){
				sendMessage(MSG_DATA_NEW_EPHEMERIS);
			}
		}
	}
}
