package com.meldara.comm.data;

import java.util.Arrays;
import java.util.Date;

import unnamed.ParseUtils;

/**
 * GPS坐标（BLH、解状态、差分龄期、标准差）＜br＞
 * BLH: 经度、纬度、椭球高，弧度单位
 * 单位: 弧度
 * 
 */
public class GPSPosition {
	/**
	 * 是否数据超时
	 */
	public boolean IsTimeOut = false;
	
	/**
	 * 纬度
	 */
	public double B;

	/**
	 * 经度
	 */
	public double L;

	/**
	 * 椭球高
	 */
	public double H;

	/**
	 * 差分龄期
	 */
	public float DiffAge;

	/**
	 * 大地水准面高程异常
	 * height: 大地高
	 */
	public double undulation;
	
	/**
	 * 接收卫星数量
	 */
	public int TrackNum;

	/**
	 * 解算卫星数量
	 */
	public int SolutionUsedNum;

	/**
	 * 共享卫星数量
	 */
	public int SharedNum = 0;

	/**
	 * 精度说明
	 */
	public SolutionType PositionType = SolutionType.NONE;

	/**
	 * 基站ID
	 */
	public String ReferenceStationID = "";

	/**
	 * 保留
	 */
	public byte[] Reserve = new byte[4];

	/**
	 * 是否通过差分测试
	 */
	public boolean IsVerified = false;
	
	/**
	 * GST 扩展： x（纬度）方向上的标准偏差
	 */
	public double xrms;
	
	/**
	 * GST 扩展： y（经度）方向上的标准偏差
	 */
	public double yrms;
	
	/**
	 * GST 扩展： h（高层）方向上的标准偏差 
	 */
	public double hrms;
	
	/**
	 * GSA 扩展：位置精度因子 = pDop- 空间（h + v）
	 */
	public double pdop; 
	
	/**
	 * GSA 扩展：水平精度因子
	 */
	public double hdop; 
	
	/**
	 * GSA 扩展：垂直精度因子
	 */
	public double vdop;
	
	/**
	 * 基站段GGA时间（协调世界时）
	 */
	private Date time = new Date(86, 0, 1);

	public GPSPosition() {
		
	}
	
	// ---------------------------------------------------------- GetMethod ----------------------------------------------------------
	
	public Date getTime() {
		// Returns the held Date itself; changing it changes this position. analyzePPP replaces the
		// object, so a Date taken earlier stops following it.
		return this.time;
	}
	
	// ---------------------------------------------------------- SetMethod ----------------------------------------------------------

	/**
	 * 设置协调世界时
	 * @param time
	 */
	public void setTime(Date time) {
		// Copies the millisecond value into the held Date, so the caller's object is not kept;
		// null throws NullPointerException.
		this.time.setTime(time.getTime());
	}
		
	// ---------------------------------------------------------- AnalyzeMethod ----------------------------------------------------------
	
	/**
	 * 度分格式转换成弧度格式
	 * 
	 * @param dms
	 *            度分单位浮点数NMEA-0183格式
	 * @return 返回弧度
	 */
	private double ddmm_mmtoRadian(double dms) {
		// NMEA ddmm.mmmm: whole hundreds are degrees, the rest minutes. Example: 3150.5 gives 31 +
		// 50.5 / 60 = 31.8417 degrees, then radians. Expects an unsigned value; the caller applies
		// the hemisphere.
		int temp = (int) (dms / 100);
		return Math.toRadians(temp + (dms - temp * 100) / 60);
	}
	
	/**
	 * 解析NMEA0183 里的GGA数据
	 * @param gga
	 */
	public void analyzeGGA(GpsGGA gga) {
		// 纬度
		if (ParseUtils.isEmpty(gga.latStr)) {
			// An empty hemisphere gives 0 whatever the number. Only S or s makes latitude
			// negative; any other letter counts as north.
			this.B = 0;
		} else if (gga.latStr.equals("s") || gga.latStr.equals("S")) {
			this.B = -1 * ddmm_mmtoRadian(gga.B);
		} else {
			this.B = ddmm_mmtoRadian(gga.B);
		}

		// 经度
		if (ParseUtils.isEmpty(gga.lonStr)) {
			// Same rule as latitude: only W or w makes longitude negative.
			this.L = 0;
		} else if (gga.lonStr.equals("w") || gga.lonStr.equals("W")) {
			this.L = -1
					* ddmm_mmtoRadian(gga.L);
		} else {
			this.L = ddmm_mmtoRadian(gga.L);
		}

		// 椭球高= 海拔高+高程异常
		this.H = gga.H + gga.undulation;

		// 差分龄期
		this.DiffAge = gga.diffAge;

		// 精度说明
		this.PositionType = gga.positiontype;

		// 基站ID
		this.ReferenceStationID = gga.referenceStationID;

		// 保留
		this.Reserve = gga.reserve;

		// 共享卫星数量
		this.SharedNum = gga.sharedNum;

		// 解算卫星数量
		this.SolutionUsedNum = gga.solutionUsedNum;

		// 接收卫星数量
		this.TrackNum = gga.trackNum;

		// 大地水准面高程异常
		this.undulation = gga.undulation;

		// 是否通过差分测试
		this.IsVerified = gga.isVerified;
		
	}
	
	/**
	 * 解析NMEA0183 里的GSA数据
	 * @param gsa
	 */
	public void analyzeGSA(GpsGSA gsa) {
		this.pdop = gsa.pdop;
		this.hdop = gsa.hdop;
		this.vdop = gsa.vdop;
	}
	
	/**
	 * 解析NMEA0183 里的GST数据
	 * @param gst
	 */
	public void analyzeGST(GpsGST gst) {
		this.xrms = gst.xrms;
		this.yrms = gst.yrms;
		this.hrms = gst.hrms;
	}
	
	/**
	 * 解析Bestposb数据
	 * @param bestposb
	 */
	public void analyzeBestposB(Bestposb bestposb) {
		// 纬度
		this.B = Math.toRadians(bestposb.B);

		// 经度
		this.L = Math.toRadians(bestposb.L);

		// 椭球高= 大地高+高程异常
		this.H = bestposb.H + bestposb.undulation;

		// Whichever of this and analyzeGST runs last sets the deviations. Fields not set here,
		// such as the DOP values and time, keep earlier values.
		this.xrms = bestposb.lat_alufa;

		this.yrms = bestposb.lon_alufa;

		this.hrms = bestposb.hgt_alufa;

		// 差分龄期
		this.DiffAge = bestposb.diffAge;

		// 精度说明
		this.PositionType = bestposb.positiontype;

		// 基站ID
		this.ReferenceStationID = bestposb.referenceStationID;

		// 保留
		this.Reserve = bestposb.reserve;

		// 共享卫星数量
		this.SharedNum = bestposb.sharedNum;

		// 解算卫星数量
		this.SolutionUsedNum = bestposb.solutionUsedNum;

		// 接收卫星数量
		this.TrackNum = bestposb.trackNum;

		// 大地水准面高程异常
		this.undulation = bestposb.undulation;

		// 是否通过差分测试
		this.IsVerified = bestposb.isVerified;
		
	}
		
	/**
	 * 解析Ublox 里的UbloxNavDop数据
	 * @param dop
	 */
	public void analyzeNavDop(UbloxNavDop dop) {
		this.pdop = dop.pdop;
		this.hdop = dop.hdop;
		this.vdop = dop.vdop;
	}
	
	/**
	 * 解析Ublox 里的UbloxNavPvt数据
	 * @param pvt
	 */
	public void analyzeNavPvt(UbloxNavPvt pvt) {
		// Only SharedNum is taken from this message.
		this.SharedNum = pvt.useSatNum;
	}
	
	/**
	 * 解析PPP 数据
	 * @param ppp
	 */
	public void analyzePPP(GPSPPP ppp) {
		// 纬度
		this.B = Math.toRadians(ppp.B);

		// 经度
		this.L = Math.toRadians(ppp.L);

		// 椭球高
		this.H = ppp.H;

		// Unlike analyzeBestposB, H is copied without undulation, and undulation,
		// ReferenceStationID and Reserve keep their earlier values.
		this.xrms = ppp.lat_alufa;

		this.yrms = ppp.lon_alufa;

		// The time set below is a new Date read as UTC from the PPP fields.
		this.hrms = ppp.hgt_alufa;

		// 差分龄期
		this.DiffAge = ppp.diffAge;

		// 精度说明
		this.PositionType = ppp.positiontype;

		// 共享卫星数量
		this.SharedNum = ppp.sharedNum;

		// 解算卫星数量
		this.SolutionUsedNum = ppp.solutionUsedNum;

		// 接收卫星数量
		this.TrackNum = ppp.trackNum;
		
		// 协调世界时
		this.time = new Date(Date.UTC(ppp.year - 1900, ppp.month - 1, ppp.day, ppp.hour, ppp.minute, ppp.seconds));
		
	}
	
	@Override
	public String toString() {
		return "GPSPosition{" +
				"IsTimeOut=" + IsTimeOut +
				", B=" + B +
				", L=" + L +
				", H=" + H +
				", DiffAge=" + DiffAge +
				", undulation=" + undulation +
				", TrackNum=" + TrackNum +
				", SolutionUsedNum=" + SolutionUsedNum +
				", SharedNum=" + SharedNum +
				", PositionType=" + PositionType +
				", ReferenceStationID='" + ReferenceStationID + '\'' +
				", Reserve=" + Arrays.toString(Reserve) +
				", IsVerified=" + IsVerified +
				", xrms=" + xrms +
				", yrms=" + yrms +
				", hrms=" + hrms +
				", pdop=" + pdop +
				", hdop=" + hdop +
				", vdop=" + vdop +
				", time=" + time +
				'}';
	}
	
	@Override
	public final GPSPosition clone() {
		GPSPosition entity = new GPSPosition();

		entity.B = this.B;
		entity.L = this.L;
		entity.H = this.H;
		entity.DiffAge = this.DiffAge;
		entity.PositionType = this.PositionType;
		entity.ReferenceStationID = this.ReferenceStationID;
		entity.Reserve = this.Reserve;
		entity.SharedNum = this.SharedNum;
		entity.SolutionUsedNum = this.SolutionUsedNum;
		entity.TrackNum = this.TrackNum;
		entity.undulation = this.undulation;
		entity.IsVerified = this.IsVerified;
		entity.xrms = this.xrms;
		entity.yrms = this.yrms;
		entity.hrms = this.hrms;
		entity.pdop = this.pdop;
		entity.hdop = this.hdop;
		entity.vdop = this.vdop;
		entity.time = new Date(this.time.getTime());
		
		return entity;		
	}
	
}
