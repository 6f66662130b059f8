/*
 * Reads NMEA text, either pushed as bytes through searchOne or passed a line at a time to
 * parseSentence. GSA and GSV groups are held back until a different sentence ends them, and other
 * sentences go straight to the parse methods inherited from ProtocolGps. RMC fixes and a "Date has
 * expired" line set CommManager.initResult, which drives setConnecting; the cutoff is the zdaDate
 * taken from BinaryGpsProtocol rover frames. The request methods send unlog/log lines through
 * sendLine, which writes through an AndroidComm link or the device profile's serial port.
 */
package com.meldara.communication;

import android.os.Handler;
import android.text.TextUtils;

import com.meldara.code.dev.SerialPort;
import com.meldara.communication.object.GpsPoint;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.GnssReceiver;
import unnamed.ValueHolder2;

public class NmeaGpsProtocol extends ProtocolGps implements INMEARequest {
	/**
	 * GSV and GSA lines waiting for the next different sentence, which flushes them as one group.
	 */
	public List<String> gsvSentences = new ArrayList<>();
	public List<String> gsaSentences = new ArrayList<>();
	public NmeaGpsProtocol(Communication comm, Handler messageHandler) {
		super(new GpsData(), comm, messageHandler);
	}

	// region 子类实现
	@Override
	public void onBaseLocation(EnumLogType logType, float hdop, boolean gga) {
		
	}

	@Override
	public void onReset() {
		
	}

	@Override
	public void onTime(EnumLogType logType, float offset) {
		
	}

	@Override
	public void onEphemeris(EnumLogType logType, float totalTime) {
		
	}
	
	@Override
	public void onDop(EnumLogType logType, float totalTime) {
		
	}

	@Override
	public void onLocation(EnumLogType logType, float totalTime) {

	}

	@Override
	public boolean handleRequest(SerialConfig config) {
		return true;
	}

	@Override
	public boolean configure(boolean baseStation, boolean differentialData, boolean bluetooth, boolean debugMode) {
		return true;
	}
	// endregion

	@Override
	public boolean parseInfo(ValueHolder2<GpsInformation> info) {
		return true;
	}

	@Override
	public boolean handleData(BaseConfig cfg, String line) {
		return true;
	}

	/** Text of a byte link (the helmet over Wi-Fi) after its last line end. */
	private final StringBuilder pendingText = new StringBuilder();

	/**
	 * A byte link (the helmet over Wi-Fi) hands its stream here in chunks: each whole line goes to the app and through
	 * parseSentence, as NmeaTask does with the phone's lines, so the expiry checks there hold for it too.
	 */
	@Override
	public void searchOne(byte[] bytes) {
		// Bytes are decoded as US-ASCII. Text after the last LF stays in pendingText until a later
		// chunk completes the line, and trim strips the CR.
		if (bytes == null) {
			return;
		}
		pendingText.append(new String(bytes, StandardCharsets.US_ASCII));
		for (int end; (end = pendingText.indexOf("\n")) >= 0; pendingText.delete(0, end + 1)) {
			String line = pendingText.substring(0, end).trim();
			// Every complete line, including non-NMEA text, is posted with 31131 before parsing;
			// GGA lines are also handed to dispatchBaseData.
			postStatusWithData(31131, line);
			if (line.contains("GGA")) {
				CommManager.dispatchBaseData(line.getBytes());
			}
			parseSentence(line);
		}
	}

	/** parseSentence has parsed each line already. */
	@Override
	public void analyze() {
	}

	/**
	 * 解析一行 NMEA 语句；GSA 与 GSV 语句先缓存，遇到其他语句时再整体解析
	 * @param line
	 */
	public void parseSentence(String line) {
		if (TextUtils.isEmpty(line)) {
			return;
		}
		// Runs before the '$' check, so a plain-text notice sets initResult to true, but only when
		// no result exists yet.
		if (line.contains("Date has expired") && CommManager.initResult == null) {
			CommManager.initResult = new ValueHolder2<>(Boolean.TRUE);
			CommManager.getCommDevice().setConnecting(CommManager.initResult.value.booleanValue());
		}
		if (!line.startsWith("$")) {
			return;
		}
		// GSA lines return here, so consecutive GSA lines build one group.
		if (line.contains("GSA")) {
			gsaSentences.add(line);
			return;
		}
		// The first non-GSA line flushes the GSA group through averageGsa before it is handled
		// itself.
		if (!gsaSentences.isEmpty()) {
			averageGsa(gsaSentences);
			gsaSentences.clear();
		}
		if (line.contains("GSV")) {
			gsvSentences.add(line);
		} else {
			// A GSV group is parsed only when a non-GSV sentence follows, so the last group waits
			// for the next sentence.
			if (gsvSentences.size() > 0) {
				parseGsv(gsvSentences);
				gsvSentences.clear();
			}
			if (line.contains("GGA")) {
				parseGga(line);
			} else if (line.contains("GST")) {
				parseGst(line);
			} else if (line.contains("RMC")) {
				parseRmc(line);
				// Recomputed after each RMC until it is true: true means zdaDate, the last second
				// of the rover's stored day, is before the current fix time. Once true, the check
				// stops.
				ValueHolder2<Boolean> expired = CommManager.initResult;
				if (expired == null || !expired.value) {
					// 比较截止日期与当前定位时间
					CommManager.initResult = new ValueHolder2<>(CommManager.zdaDate.before(
							getData().getPoint().value.time));
					CommManager.getCommDevice().setConnecting(CommManager.initResult.value.booleanValue());
				}
			} else if (line.contains("VTG")) {
				parseVtg(line);
			} else if (line.contains("GSA")) {
				parseGsa(line);
			}
		}
	}

	// region 命令
	@Override
	public void sendLine(String cmd) {
		// With no device profile nothing is sent, even over AndroidComm, because this check comes
		// first.
		GnssReceiver dp = CommManager.deviceProfile;
		if (dp == null) {
			return;
		}

		if (communication instanceof AndroidComm) {
			communication.writeLine2(cmd);
			return;
		}

		SerialPort sp = dp.getDataPort();
		if (sp == null) {
			return;
		}

		// Serial write failures are printed and swallowed, so callers get no error.
		try {
			sp.writeLine(cmd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 发送数据给接收机
	 */
	public void writeBytes(byte[] data) {
		// Empty or null data is ignored; the routing and error handling match sendLine.
		if (data == null || data.length < 1) {
			return;
		}
		GnssReceiver dp = CommManager.deviceProfile;
		if (dp == null) {
			return;
		}

		if (communication instanceof AndroidComm) {
			communication.writeBytes(data, 0, data.length);
			return;
		}

		SerialPort sp = dp.getDataPort();
		if (sp == null) {
			return;
		}

		int length = data.length;
		try {
			sp.write(data, 0, length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void requestGGA(float interval) {
		// Each request sends the matching unlog line before the log line. GGA unlogs both the
		// gpgga and gpggalong logs but logs only gpggalong, and a float interval of 0.2f is
		// written as "0.2".
		sendLine("unlog gpgga");
		sendLine("unlog gpggalong");
		sendLine("log gpggalong ontime "+ interval);
	}

	@Override
	public void requestGSV(int interval) {
		sendLine("unlog gpgsv");
		String cmd = "log gpgsv ontime "+ interval;
		sendLine(cmd);
	}

	@Override
	public void requestGSA(int interval) {
		sendLine("unlog gpgsa");
		sendLine("log gpgsa ontime "+ interval);
	}

	@Override
	public void requestRMC(int interval) {
		sendLine("unlog gprmc");
		sendLine("log gprmc ontime "+ interval);
	}

	@Override
	public void requestZDA(int interval) {
		sendLine("unlog gpzda");
		sendLine("log gpzda ontime "+ interval);
	}

	@Override
	public void requestGST(int interval) {
		sendLine("unlog gpgst");
		sendLine("log gpgst ontime "+ interval);
	}

	@Override
	public void requestVTG(float interval) {
		sendLine("unlog gpvtg");
		sendLine("log gpvtg ontime "+ interval);
	}

	@Override
	public void requestUnlogAll() {
		sendLine("unlogall com1");
	}

	/**
	 * Writes straight to communication when it is open, skipping sendLine's device profile check.
	 */
	public void logLogList() {
		if (communication == null || !communication.isOpened()) {
			return;
		}
		communication.writeLine2("log loglista once");
	}
	// endregion
}
