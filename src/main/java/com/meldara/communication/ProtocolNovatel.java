/*
 * Drives a satellite-positioning receiver over a serial link. It sends text commands that request
 * logs and set up the correction port, elevation masks and constellations, and it parses what the
 * receiver sends back. searchOne scans a shared byte list for "<OK" acknowledgements, a log-list
 * reply, checksummed NMEA-0183 sentences, "$$"-framed binary frames and binary messages with a
 * three-byte sync header. Each recognised message goes into a per-type field or into msgBuffers.
 * analyze then decodes whatever msgBuffers holds into position, satellite, tracking, base-station
 * and deviation data, posts status codes, and clears every buffer so each payload is decoded once.
 * parseInfo runs the cutoff, port-config and version queries in that order and uses fixed defaults
 * when any of them fails.
 */
package com.meldara.communication;

import android.os.Handler;

import com.meldara.code.dev.DeviceType;
import com.meldara.communication.listener.IHandleCallback;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumNovatelBoardType;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ByteUtils;
import unnamed.CommonUtils;
import unnamed.CommFileLogger;
import unnamed.ValueHolder2;

/**
 * Extends the generic GPS protocol with decoding for this receiver's binary logs and its command
 * set. It implements INMEARequest by writing "log <sentence> ontime <seconds>" commands, but only
 * while the link is open.
 */
public class ProtocolNovatel extends ProtocolGps implements INMEARequest {
	
	/**
	 * refTypesAll holds the same correction formats as this array, plus RTCM32 and NovAtelx.
	 */
	public static final EnumRefType[] refTypesBasic = { EnumRefType.RTCA, EnumRefType.RTCM23, EnumRefType.RTCM30, EnumRefType.CMR, EnumRefType.NovAtel };
	public static final EnumRefType[] refTypesAll = { EnumRefType.RTCA, EnumRefType.RTCM23, EnumRefType.RTCM30, EnumRefType.RTCM32, EnumRefType.CMR, EnumRefType.NovAtel, EnumRefType.NovAtelx };
	
	/**
	 * Read only by handleRequest, where one board type on one device profile gets a short
	 * three-command setup instead of the full configuration.
	 */
	public EnumNovatelBoardType boardType = EnumNovatelBoardType.Normal;

	/* Binary message ids and their maximum payload lengths, by buffer index */
	public short[] msgIds = { 37, 42, 48, 83, 175, 140, 174 };
	/**
	 * msgIds and msgLengths are parallel arrays. searchOne looks up a message id in msgIds, and
	 * the index it finds selects both the largest payload accepted and the slot in msgBuffers. For
	 * example, id 48 is at index 2, so its payloads of up to 1500 bytes land in msgBuffers[2].
	 */
	public short[] msgLengths = { 150, 100, 1500, 5500, 60, 1500, 200 };
	
	/**
	 * Each slot holds the latest accepted payload, without its header, for the matching index.
	 * searchOne fills the slots and analyze decodes them and resets them to null. A newer message
	 * with the same id replaces one that has not been decoded yet.
	 */
	public byte[][] msgBuffers = { null, null, null, null, null, null, null };

	/**
	 * Passing a NovAtelData instance to the superclass is what lets getNovAtelData's cast succeed
	 * everywhere else in the class.
	 */
	public ProtocolNovatel(Communication communication, Handler handler) {
		super(new NovAtelData(), communication, handler);
	}

	/**
	 * Sections run in index order, and that order matters. The visibility section (index 2)
	 * rebuilds the satellites map before the tracking sections (indexes 3 and 5) write SNR values
	 * into it and prune it. Each section runs only when its buffer arrived and, where checked, is
	 * long enough. For example, the best-position payload needs 72 bytes because its last field
	 * read is byte 71.
	 */
	@Override
	public void analyze() {

		int i;
		byte[] msg0 = msgBuffers[0];
		int svId;

		// This runs before super.analyze(). searchOne sets ggaBytes again when it next validates a
		// GGA sentence.
		ggaBytes = null;

		super.analyze();

		/* Best position */
		if (msgBuffers[1] != null && msgBuffers[1].length >= 72) {
			// The solution state is an int at offset 0 and the position type is an int at offset
			// 4. INSUFFICIENT_OBS forces the type to NONE, which the quality switch below sends to
			// its default of 0.
			getNovAtelData().bestpos.value.solutionState = EnumBestposSolutionState.fromCode((int) ByteUtils.readInt(msgBuffers[1], 0));
			getNovAtelData().bestpos.value.positionType = EnumBestposPositionType.fromCode((int) ByteUtils.readInt(msgBuffers[1], 4));
			if (getNovAtelData().bestpos.value.solutionState == EnumBestposSolutionState.INSUFFICIENT_OBS) {
				getNovAtelData().bestpos.value.positionType = EnumBestposPositionType.NONE;
			}
			// Latitude and longitude are stored in radians. For example, 30.0 degrees becomes
			// 30·π/180 ≈ 0.5236.
			getNovAtelData().bestpos.value.latitude = ByteUtils.readDouble(msgBuffers[1], 8) * Math.PI / 180.0;
			getNovAtelData().bestpos.value.longitude = ByteUtils.readDouble(msgBuffers[1], 16) * Math.PI / 180.0;
			getNovAtelData().bestpos.value.altitude = ByteUtils.readDouble(msgBuffers[1], 24);
			getNovAtelData().bestpos.value.undulation = ByteUtils.readFloat(msgBuffers[1], 32);
			getNovAtelData().bestpos.value.latitudeStdDev = ByteUtils.readFloat(msgBuffers[1], 40);
			getNovAtelData().bestpos.value.longitudeStdDev = ByteUtils.readFloat(msgBuffers[1], 44);
			getNovAtelData().bestpos.value.heightStdDev = ByteUtils.readFloat(msgBuffers[1], 48);
			// The base station id is four raw bytes at offsets 52–55, read as chars and trimmed. A
			// non-empty id is left-padded with zeros to four characters, so "12" becomes "0012". A
			// blank field stays "".
			String stationId = "";
			for (i = 0; i < 4; i++) {
				stationId += (char) msgBuffers[1][52 + i];
			}
			stationId = stationId.trim();
			if (stationId.length() > 0) {
				while (stationId.length() < 4) {
					stationId = "0" + stationId;
				}
			}
			getNovAtelData().bestpos.value.baseStationId = stationId;
			// Both fields are floats truncated toward zero, so a differential age of 3.7 becomes
			// 3.
			getNovAtelData().bestpos.value.differentialAge = (int) ByteUtils.readFloat(msgBuffers[1], 56);
			getNovAtelData().bestpos.value.stationId = (byte) ByteUtils.readFloat(msgBuffers[1], 60);
			getNovAtelData().bestpos.value.satelliteCount = msgBuffers[1][64];
			getNovAtelData().bestpos.value.solutionSatelliteCount = msgBuffers[1][65];
			getNovAtelData().bestpos.value.trackedSatelliteCount = msgBuffers[1][66];
			getNovAtelData().bestpos.value.extendedSolutionCount = msgBuffers[1][67];
			// Bit 0 of byte 69. It affects the quality only for NARROW_INT solutions, and only
			// when getData().modified is set.
			getData().getPoint().value.fixedFlag = (byte) (msgBuffers[1][69] & 0x01) == 0x01;
			getNovAtelData().bestpos.value.sigmaFlag = msgBuffers[1][71];
			postStatus(31116);
			
			// Copies the decoded solution into the shared point. The height is the altitude plus
			// the undulation.
			getData().getPoint().value.latitude = getNovAtelData().bestpos.value.latitude;
			getData().getPoint().value.longitude = getNovAtelData().bestpos.value.longitude;
			getData().getPoint().value.height = getNovAtelData().bestpos.value.altitude + getNovAtelData().bestpos.value.undulation;
			getData().getPoint().value.baseLatitude = getNovAtelData().bestpos.value.latitudeStdDev;
			getData().getPoint().value.baseLongitude = getNovAtelData().bestpos.value.longitudeStdDev;
			getData().getPoint().value.baseHeight = getNovAtelData().bestpos.value.heightStdDev;
			getData().getPoint().value.velocityStdDev = getNovAtelData().bestpos.value.undulation;
			getData().getPoint().value.satelliteCount = getNovAtelData().bestpos.value.satelliteCount;
			getData().getPoint().value.solutionAge = getNovAtelData().bestpos.value.solutionSatelliteCount;
			getData().getPoint().value.trackedCount = getNovAtelData().bestpos.value.trackedSatelliteCount;
			getData().getPoint().value.pdop = getNovAtelData().bestpos.value.differentialAge;
			getData().getPoint().value.remark = getNovAtelData().bestpos.value.baseStationId;
			// True when bit 4 or bit 5 of byte 71 is set. For example, 0x10 and 0x20 give true,
			// while 0x0F gives false.
			getData().getPoint().value.validFlag = (getNovAtelData().bestpos.value.sigmaFlag & 0x30) != 0;
			// Maps the position type to a quality code. Fixed-position types also zero the tracked
			// count, pdop and the three deviation fields copied above.
			switch (getNovAtelData().bestpos.value.positionType) {
			case FIXEDPOS:
			case FIXEDHEIGHT:
				getData().getPoint().value.quality = 7;
				getData().getPoint().value.trackedCount = 0;
				getData().getPoint().value.pdop = 0.0F;
				getData().getPoint().value.baseLatitude = 0.0;
				getData().getPoint().value.baseLongitude = 0.0;
				getData().getPoint().value.baseHeight = 0.0;
				break;
			// When modified is set, the quality is 4 only if fixedFlag is set and 5 otherwise.
			// When modified is clear, the quality is always 4.
			case NARROW_INT:
				if (getData().modified) {
					getData().getPoint().value.quality = getData().getPoint().value.fixedFlag ? 4 : 5;
				} else {
					getData().getPoint().value.quality = 4;
				}
				break;
			case L1_FLOAT:
			case NARROW_FLOAT:
			case IONOFREE_FLOAT:
			case L1_INT:
			case WIDE_INT:
				getData().getPoint().value.quality = 5;
				break;
			case SINGLE:
				getData().getPoint().value.quality = 1;
				getData().getPoint().value.trackedCount = 0;
				break;
			case PSRDIFF:
				getData().getPoint().value.quality = 2;
				break;
			case WAAS:
			case CDGPS:
			case OMNISTAR:
				getData().getPoint().value.quality = 9;
				break;
			// Inertial and propagated types get -1. Any type not listed, including NONE, falls to
			// the default of 0.
			case INS:
			case PROPAGATED:
			case INS_PSRSP:
			case INS_PSRDIFF:
				getData().getPoint().value.quality = -1;
				break;
			default:
				getData().getPoint().value.quality = 0;
				break;
			}
			// Posted only after every point field, including the quality, has been written.
			postStatus(31106);
			postStatus(31120);
		}

		/* Satellite visibility */
		if (msgBuffers[2] != null && msgBuffers[2].length >= 12
				&& ByteUtils.readInt(msgBuffers[2], 0) == 1 && ByteUtils.readInt(msgBuffers[2], 4) == 1) {
			// Runs only when the ints at offsets 0 and 4 both equal 1. Bytes 8–11 are not read,
			// and records are taken from offset 12 while a full 40 bytes remain. Clearing both
			// collections first means a satellite missing from this message disappears from them.
			getNovAtelData().satVis.value.clearAll();
			getData().getSatellites().value.clear();

			// svi is reused for every record, so each per-system list gets a clone of it. Without
			// the clone, later records would overwrite the stored ones. A new Satellite is created
			// for each record.
			SatVisItem svi = new SatVisItem();
			Satellite sat;
			i = 12;
			while (i + 40 <= msgBuffers[2].length) {
				sat = new Satellite();
				// Record layout: the id is an unsigned short at offset 0, and elevation, azimuth,
				// SNR and doppler are doubles at offsets 8, 16, 24 and 32.
				sat.prn = svi.svId = (int) ByteUtils.readUnsignedShort(msgBuffers[2], i);
				svi.elevation = ByteUtils.readDouble(msgBuffers[2], i + 8);
				svi.azimuth = ByteUtils.readDouble(msgBuffers[2], i + 16);
				svi.snr = ByteUtils.readDouble(msgBuffers[2], i + 24);
				svi.doppler = ByteUtils.readDouble(msgBuffers[2], i + 32);

				// Elevation and azimuth are truncated to whole degrees, so 45.9 becomes 45.
				sat.elevation = (int) svi.elevation;
				sat.azimuth = (int) svi.azimuth;

				// The id range picks the system: 1–32 GPS, 120–138 SBAS, 38–61 GLONASS, 161–197
				// BeiDou and 201–235 Galileo. For example, id 45 goes to itemsThird as GLONASS.
				// Galileo and unknown ids go only into the satellites map.
				if (svi.svId >= 1 && svi.svId <= 32) {
					svi.type = SvType.GPS;
					sat.satelliteType = EnumSatelliteType.GPS;
					getNovAtelData().satVis.value.itemsFirst.add(svi.clone());
				} else if (svi.svId >= 120 && svi.svId <= 138) {
					svi.type = SvType.SBAS;
					sat.satelliteType = EnumSatelliteType.SBAS;
					getNovAtelData().satVis.value.itemsSecond.add(svi.clone());
				} else if (svi.svId >= 38 && svi.svId <= 61) {
					svi.type = SvType.GLONASS;
					sat.satelliteType = EnumSatelliteType.GLONASS;
					getNovAtelData().satVis.value.itemsThird.add(svi.clone());
				} else if (svi.svId >= 161 && svi.svId <= 197) {
					svi.type = SvType.BD2;
					sat.satelliteType = EnumSatelliteType.BDS;
					getNovAtelData().satVis.value.itemsFourth.add(svi.clone());
				} else if (svi.svId >= 201 && svi.svId <= 235) {
					svi.type = SvType.GALILEO;
					sat.satelliteType = EnumSatelliteType.GALILEO;
				} else {
					svi.type = SvType.UnKnown;
					sat.satelliteType = EnumSatelliteType.UNKNOWN;
				}
				
				// Keyed by prn, so a repeated prn replaces the earlier entry.
				getData().getSatellites().value.put(sat.prn, sat);

				// After moving past one record, the loop also skips the next record if it carries
				// the same id, so only the first of two consecutive same-id records is used. The
				// break stops the loop when fewer than two bytes are left to read that id.
				i = i + 40;
				if (i + 2 > msgBuffers[2].length) break;
				if (ByteUtils.readUnsignedShort(msgBuffers[2], i) == svi.svId) i = i + 40;
			}
			postStatus(31109);
			postStatus(31117);
		}

		/* Tracking status */
		if (msgBuffers[3] != null) {
			// Tracking records are 40 bytes long and start at offset 16. Each pass reads one
			// record and may also use the record after it when that record belongs to the same
			// satellite.
			getNovAtelData().trackStatus.value.clear();

			TrackStatus ts = new TrackStatus();
			byte bs;
			SvType nextType;
			int vCh;
			i = 16;
			while (i <= msgBuffers[3].length) {

				if (i + 2 >= msgBuffers[3].length) break;

				ts.svId = (int) ByteUtils.readUnsignedShort(msgBuffers[3], i);
				// Records with id 0 are skipped in 40-byte steps. The break here leaves only this
				// inner loop, and the length check on the next line then ends the outer loop.
				while (ts.svId == 0) {
					i += 40;
					if (i + 2 >= msgBuffers[3].length) break;
					ts.svId = (int) ByteUtils.readUnsignedShort(msgBuffers[3], i);
				}

				if (i + 36 > msgBuffers[3].length) break;
				// The low three bits of byte 6 give the system code, from 0 to 7.
				bs = (byte) (msgBuffers[3][i + 6] & 0x07);

				// The primary SNR is a float at offset 20, and the lock status comes from the
				// unsigned int at offset 32.
				ts.primarySnr = ByteUtils.readFloat(msgBuffers[3], i + 20);
				vCh = (int) ByteUtils.readUnsignedInt(msgBuffers[3], i + 32);
				ts.lockStatus = EnumTrackLockStatus.fromCode(vCh);
				
				// The id is renumbered into the visibility message's ranges: GLONASS +27, Galileo
				// +200, BeiDou +160, SBAS 120–138 −87 and SBAS 183–187 −131. For example, GLONASS
				// 11 becomes 38 and BeiDou 1 becomes 161, so the lookups below find the map
				// entries added by the visibility section.
				if (bs == 0) {
					ts.svType = SvType.GPS;
				} else if (bs == 1) {
					ts.svType = SvType.GLONASS;
					ts.svId += 27;
				} else if (bs == 2) {
					ts.svType = SvType.SBAS;
					if (ts.svId >= 120 && ts.svId <= 138) {
						ts.svId -= 87;
					} else if (ts.svId >= 183 && ts.svId <= 187) {
						ts.svId -= 131;
					}
				} else if (bs == 3) {
					ts.svType = SvType.GALILEO;
					ts.svId += 200;
				} else if (bs == 4) {
					ts.svType = SvType.BD2;
					ts.svId += 160;
				} else if (bs == 5) {
					ts.svType = SvType.QZSS;
				}
				
				i += 40;
				
				if (i + 36 > msgBuffers[3].length) break;
				
				// Peeks at the next record and renumbers its id the same way, so the comparison
				// below is made in one numbering.
				svId = (int) ByteUtils.readUnsignedShort(msgBuffers[3], i);
				bs = (byte) (msgBuffers[3][i + 6] & 0x07);
				if (bs == 0) {
					nextType = SvType.GPS;
				} else if (bs == 1) {
					nextType = SvType.GLONASS;
					svId += 27;
				} else if (bs == 2) {
					nextType = SvType.SBAS;
					if (svId >= 120 && svId <= 138) {
						svId -= 87;
					} else if (svId >= 183 && svId <= 187) {
						svId -= 131;
					}
				} else if (bs == 3) {
					nextType = SvType.GALILEO;
					svId += 200;
				} else if (bs == 4) {
					nextType = SvType.BD2;
					svId += 160;
				} else if (bs == 5) {
					nextType = SvType.QZSS;
				} else {
					nextType = SvType.UnKnown;
				}
				
				/* The next record belongs to the same satellite */
				if (svId == ts.svId) {
					// A matching next record supplies the second SNR and lock status and is
					// consumed here, so the next pass starts after it.
					ts.snr = (float) ByteUtils.readFloat(msgBuffers[3], i + 20);
					vCh = (int) ByteUtils.readUnsignedInt(msgBuffers[3], i + 32);
					ts.secondLockStatus = EnumTrackLockStatus.fromCode(vCh);
					i += 40;
				}
				
				// ts is reused on each pass, so the list stores a clone.
				getNovAtelData().trackStatus.value.add((TrackStatus) ts.clone());
			}
			// For each tracked satellite already in the map, snr1 is set from snr when isTwoDigit
			// accepts it and to 0 otherwise, and the satellite type is replaced by the one derived
			// from the tracking record.
			for(TrackStatus t : getNovAtelData().trackStatus.value){
				if(getData().getSatellites().value.containsKey(t.svId)){
					if(isTwoDigit((int)t.snr)){
						((Satellite)getData().getSatellites().value.get(t.svId)).snr1 = ((int)t.snr);
					} else {
						((Satellite)getData().getSatellites().value.get(t.svId)).snr1 = (int)0;
					}
					if(t.svType == SvType.GPS){
						((Satellite)getData().getSatellites().value.get(t.svId)).satelliteType = EnumSatelliteType.GPS;
					} else if(t.svType == SvType.GLONASS){
						((Satellite)getData().getSatellites().value.get(t.svId)).satelliteType = EnumSatelliteType.GLONASS;
					} else if(t.svType == SvType.SBAS){
						((Satellite)getData().getSatellites().value.get(t.svId)).satelliteType = EnumSatelliteType.SBAS;
					} else if(t.svType == SvType.GALILEO){
						((Satellite)getData().getSatellites().value.get(t.svId)).satelliteType = EnumSatelliteType.GALILEO;
					} else if(t.svType == SvType.BD2){
						((Satellite)getData().getSatellites().value.get(t.svId)).satelliteType = EnumSatelliteType.BDS;
					} else if(t.svType == SvType.QZSS){
						((Satellite)getData().getSatellites().value.get(t.svId)).satelliteType = EnumSatelliteType.QZSS;
					} else {
						((Satellite)getData().getSatellites().value.get(t.svId)).satelliteType = EnumSatelliteType.UNKNOWN;
					}
				}
			}
			// Iterates over a ConcurrentHashMap copy, so removing entries from the live map does
			// not disturb the loop. Satellites with tracked 0 and snr1 0 are dropped.
			for(Map.Entry<Integer, Satellite> entry : new ConcurrentHashMap<Integer, Satellite>(getData().getSatellites().value).entrySet()){
				if(entry.getValue().tracked == 0 && entry.getValue().snr1 == 0){
					getData().getSatellites().value.remove(entry.getKey());
				}
			}
			postStatus(31109);
			postStatus(31118);
		}

		/* Reference station */
		if (msgBuffers[4] != null && msgBuffers[4].length >= 41) {
			// Bit 0 of the first unsigned int sets valid. converted is reset because new
			// coordinates follow as doubles at offsets 4, 12 and 20. The unsigned int at offset 32
			// then picks the correction type: codes 1–5 map to the listed formats, and any other
			// code maps to RTCA.
			int numOfGps = (int) ByteUtils.readUnsignedInt(msgBuffers[4], 0);
			getData().getBasePoint().value.valid = ((numOfGps & 0x01) != 0);
			getData().getBasePoint().value.converted = false;
			getData().getBasePoint().value.xyz.x = ByteUtils.readDouble(msgBuffers[4], 4);
			getData().getBasePoint().value.xyz.y = ByteUtils.readDouble(msgBuffers[4], 12);
			getData().getBasePoint().value.xyz.z = ByteUtils.readDouble(msgBuffers[4], 20);
			numOfGps = (int) ByteUtils.readUnsignedInt(msgBuffers[4], 32);
			switch (numOfGps) {
			case 1:
				getData().getBasePoint().value.refType = EnumRefType.RTCM23;
				break;
			case 2:
				getData().getBasePoint().value.refType = EnumRefType.RTCA;
				break;
			case 3:
				getData().getBasePoint().value.refType = EnumRefType.CMR;
				break;
			case 4:
				getData().getBasePoint().value.refType = EnumRefType.RTCM30;
				break;
			case 5:
				getData().getBasePoint().value.refType = EnumRefType.NovAtelx;
				break;
			default:
				getData().getBasePoint().value.refType = EnumRefType.RTCA;
				break;
			}
			// The name is five bytes from offset 36, which is why the payload must be at least 41
			// bytes and refName must hold at least five chars.
			for (i = 0; i < 5; i++) {
				getData().getBasePoint().value.refName[i] = (char) msgBuffers[4][36 + i];
			}
			postStatus(31124);
		}

		/* Per-channel tracking records */
		if (msgBuffers[5] != null) {
			// Clears the same list that the index-3 section fills, so when both messages arrive in
			// one cycle, this section's records replace that list. Records are 24 bytes long and
			// start at offset 4.
			getNovAtelData().trackStatus.value.clear();

			TrackStatus ts = new TrackStatus();
			int vCh;
			int satSystem;
			int signalType;
			double chl;
			i = 4;
			while (i <= msgBuffers[5].length) {
				if (i + 17 >= msgBuffers[5].length) break;
				// Bits 16–18 of the channel word give the system and bits 21–25 give the signal
				// type. For example, 0x00A00000 gives system 0 and signal 5, and that record is
				// kept below.
				vCh = (int) ByteUtils.readUnsignedInt(msgBuffers[5], i);
				satSystem = (vCh >> 16) & 0x07; /* Range: 0 - 7 */
				signalType = (vCh >> 21) & 0x1F; /* Range: 0 - 31 */

				// The satellite id is a single signed byte at offset 17. Records with id 0 are
				// skipped in 24-byte steps.
				ts.svId = (int) msgBuffers[5][i + 17];
				while (ts.svId == 0) {
					i += 24;
					if (i + 17 >= msgBuffers[5].length) break;
					vCh = (int) ByteUtils.readUnsignedInt(msgBuffers[5], i);
					satSystem = (vCh >> 16) & 0x07; /* Range: 0 - 7 */
					signalType = (vCh >> 21) & 0x1F; /* Range: 0 - 31 */
					ts.svId = (int) msgBuffers[5][i + 17];
				}

				if (i + 22 >= msgBuffers[5].length) break;
				// Bits 21–26 of the unsigned int at offset 18, plus 20. A field value of 25 gives
				// 45. The check above ensures all four bytes, 18 to 21, exist.
				chl = ((ByteUtils.readUnsignedInt(msgBuffers[5], i + 18) >> 21) & 0x3FL) + 20L;
				// The index moves to the next record before the system checks, so the continue
				// below skips the rest of this record's handling without looping on it.
				i += 24;
				// System 0 keeps only signals 5 and 9, which it records in the list and in snr1.
				// System 4 ids are shifted by 160. Signals 1 and 5 set snr1, and signals 2 and 6
				// store the same derived value as doppler. Every other system and signal is
				// ignored.
				if (satSystem == 0) {
					if (signalType != 5 && signalType != 9) continue;
					ts.snr = chl;
					getNovAtelData().trackStatus.value.add((TrackStatus) ts.clone());
					if(getData().getSatellites().value.containsKey(ts.svId)) ((Satellite)getData().getSatellites().value.get(ts.svId)).snr1 = (int)ts.snr;
					
				} else if (satSystem == 4) {
					ts.svId += 160;
					if (signalType == 1 || signalType == 5) {
						ts.snr = chl;
						if(getData().getSatellites().value.containsKey(ts.svId)) ((Satellite)getData().getSatellites().value.get(ts.svId)).snr1 = (int)ts.snr;
					} else if (signalType == 2 || signalType == 6) {
						ts.doppler = chl;
						if(getData().getSatellites().value.containsKey(ts.svId)) ((Satellite)getData().getSatellites().value.get(ts.svId)).doppler = (int)ts.doppler;
					}
				}
			}
			// Unlike the index-3 pruning, a satellite with a nonzero doppler is also kept.
			for(Map.Entry<Integer, Satellite> entry : new ConcurrentHashMap<Integer, Satellite>(getData().getSatellites().value).entrySet()){
				if(entry.getValue().tracked == 0 && entry.getValue().snr1 == 0 && entry.getValue().doppler == 0){
					getData().getSatellites().value.remove(entry.getKey());
				}
			}
			postStatus(31109);
			postStatus(31118);
		}

		/* Standard deviations */
		if (msgBuffers[6] != null && msgBuffers[6].length >= 12) {
			 // Floats at offsets 4 and 8 become yStdDev and xStdDev, in that order.
			 getData().getPoint().value.yStdDev = ByteUtils.readFloat(msgBuffers[6], 4);
			 getData().getPoint().value.xStdDev = ByteUtils.readFloat(msgBuffers[6], 8);
			 postStatus(31121);
	         postStatus(31119);
		}

		// Clearing every slot means the next analyze call decodes only payloads that arrive after
		// this one.
		for (i = 0; i < msgBuffers.length; i++) {
			msgBuffers[i] = null;
		}
	}

	/**
	 * Finds a Location entry and a Time entry, stopping once both have been seen. When both are
	 * present, the Time entry is left out before delegating, so [Time, Location, Dop] becomes
	 * [Location, Dop]. When active is set, a GGA log on com1 every second is requested afterwards.
	 */
	@Override
	public void dispatchEntries(LogEntry[] items) {
		int i = 0;
		int timeIndex = -1;
		int locationIndex = -1;
		for (int n = 0; n < items.length; n++) {
			switch (items[n].data) {
			case Location:
				locationIndex = n;
				break;
			case Time:
				timeIndex = n;
				break;
			default:
				break;
			}
			if (timeIndex > -1 && locationIndex > -1) {
				break;
			}
		}
		/* When both location and time are requested, the time item is dropped */
		if (timeIndex > -1 && locationIndex > -1) {
			List<LogEntry> list = new ArrayList<>();
			for (; i < items.length; i++) {
				if (i != timeIndex) {
					list.add(items[i]);
				}
			}
			super.dispatchEntries(list.toArray(new LogEntry[list.size()]));
		} else {
			super.dispatchEntries(items);
		}
		if (active) {
			sendLine("log com1 gpgga ontime 1");
		}
	}

	/**
	 * Sends one angle to three mask commands. Like the other command methods, it sends an empty
	 * line first.
	 */
	public void applyCutoff(int cutoff) {
		sendLine("");
		sendLine(String.format("ecutoff %1$s", cutoff));
		sendLine(String.format("rtkelevmask user %1$s", cutoff));
		sendLine(String.format("gloecutoff %1$s", cutoff));
	}

	/**
	 * Acts only on legacy firmware or when flagL is set, and only when the requested state differs
	 * from flagP. The flag is updated before the commands are sent. The method returns true in
	 * every case.
	 */
	public boolean applyBeidou(boolean flagP) {
		if (getNovAtelData().oemVersion.value.isLegacy() || getData().getInformation().value.flagL) {
			if (getData().getInformation().value.flagP != flagP) {
				getData().getInformation().value.flagP = flagP;
				sendLine("unlockoutall");
				if (flagP) {
					sendLine("assignall beidou auto");
				} else {
					sendLine("assignall beidou idle");
				}
			}
		}
        return true;
	}

	/**
	 * Acts only when flagH is set and flagM changes. Legacy firmware gets "unlockoutall" and the
	 * "glonass" channel group. Other firmware gets "glol1l2" and no unlock command.
	 */
	public boolean applyGlonass(boolean flagM) {
		if (getData().getInformation().value.flagH) {
			if (getData().getInformation().value.flagM != flagM) {
				getData().getInformation().value.flagM = flagM;
				if (getNovAtelData().oemVersion.value.isLegacy()) {
					sendLine("unlockoutall");
					if (flagM) {
						sendLine("assignall glonass auto");
					} else {
						sendLine("assignall glonass idle");
					}
				} else {
					if (flagM) {
						sendLine("assignall glol1l2 auto");
					} else {
						sendLine("assignall glol1l2 idle");
					}
				}
			}
		}
        return true;
	}

	/**
	 * Both apply methods return true, so this always returns true after sending whatever changes
	 * are needed.
	 */
	@Override
	public boolean configure(boolean glonass, boolean beidou, boolean flagR, boolean flagL) {
		if (applyGlonass(glonass)) {
            return applyBeidou(beidou);
        }
        return false;
	}

	/**
	 * Copies the configuration into the shared information object without sending anything to the
	 * receiver. The pwd argument ends up in primaryAddress, and flagI is always set.
	 */
	@Override
	public boolean handleData(BaseConfig config, String pwd) {
		getData().getInformation().value.mode = config.getInterval();
		getData().getInformation().value.inputRefType = config.getRefType();
		getData().getInformation().value.outputRefType = config.getRefType();
		getData().getInformation().value.primaryAddress = pwd;
		getData().getInformation().value.flagH = config.isNtripEnabled();
		getData().getInformation().value.flagM = config.getOutputEnabled();
		getData().getInformation().value.flagI = true;
		getData().getInformation().value.flagL = config.isRtcmEnabled();
		getData().getInformation().value.flagP = config.getFilterEnabled();
		return true;
	}

	public EnumNovatelBoardType getBoardType() {
		return boardType;
	}

	public void setBoardType(EnumNovatelBoardType boardType) {
		this.boardType = boardType;
	}

	/**
	 * Unlike the other on* methods, onchanged here asks for a fixed one-second period. Each call
	 * ends with "saveconfig", including for cancel and for an unmatched type.
	 */
	@Override
	public void onBaseLocation(EnumLogType logType, float seconds, boolean synchronize) {
		sendLine("");
		switch (logType) {
		case once:
			sendLine("log refstationb");
			break;
		case onchanged:
			sendLine("log refstationb ontime 1");
			break;
		case interval:
			sendLine(String.format("log refstationb ontime %1$s", seconds));
			break;
		case cancel:
			sendLine("unlog refstationb");
			break;
		default:
			break;
		}
		sendLine("saveconfig");
	}

	/**
	 * Clears all logs on com1. When active is set, it then restores the one-second GGA log.
	 */
	@Override
	public void onReset() {
		sendLine("");
		sendLine("unlogall com1");
		if (active) sendLine(String.format("log gpgga ontime %1$s", 1));
	}

	/**
	 * Same pattern as onLocation, applied to the ZDA sentence.
	 */
	@Override
	public void onTime(EnumLogType logType, float seconds) {
		sendLine("");
		switch (logType) {
		case once:
			sendLine("log gpzda");
			break;
		case onchanged:
			sendLine("log gpzda onchanged");
			break;
		case interval:
			sendLine(String.format("log gpzda ontime %1$s", seconds));
			break;
		case cancel:
			sendLine("unlog gpzda");
			break;
		default:
			break;
		}
		sendLine("saveconfig");
	}

	/**
	 * Sets up two logs together. In interval mode, the trackstat command takes an extra trailing
	 * argument of 1.
	 */
	@Override
	public void onEphemeris(EnumLogType logType, float seconds) {
		sendLine("");
		switch (logType) {
		case once:
			sendLine("log gpgsv");
			sendLine("log TrackStatb");
			break;
		case onchanged:
			sendLine("log gpgsv onchanged");
			sendLine("log TrackStatb onchanged");
			break;
		case interval:
			sendLine(String.format("log gpgsv ontime %1$s", seconds));
			sendLine(String.format("log TrackStatb ontime %1$s 1", seconds));
			break;
		case cancel:
			sendLine("unlog gpgsv");
			sendLine("unlog TrackStatb");
			break;
		default:
			break;
		}
		sendLine("saveconfig");
	}

	/**
	 * Same pattern, applied to the GSA sentence.
	 */
	@Override
	public void onDop(EnumLogType logType, float seconds) {
		sendLine("");
		switch (logType) {
		case once:
			sendLine("log gpgsa");
			break;
		case onchanged:
			sendLine("log gpgsa onchanged");
			break;
		case interval:
			sendLine(String.format("log gpgsa ontime %1$s", seconds));
			break;
		case cancel:
			sendLine("unlog gpgsa");
			break;
		default:
			break;
		}
		sendLine("saveconfig");
	}

	/**
	 * Requests the binary best-position log, whose payload searchOne stores in msgBuffers[1] for
	 * analyze.
	 */
	@Override
	public void onLocation(EnumLogType logType, float seconds) {
		sendLine("");
		switch (logType) {
		case once:
			sendLine("log bestposb");
			break;
		case onchanged:
			sendLine("log bestposb onchanged");
			break;
		case interval:
			sendLine(String.format("log bestposb ontime %1$s", seconds));
			break;
		case cancel:
			sendLine("unlog bestposb");
			break;
		default:
			break;
		}
		sendLine("saveconfig");
	}

	/**
	 * The request methods do nothing when there is no link or it is closed, and they write through
	 * writeLine2 rather than sendLine.
	 */
	public void requestLogList() {
		if (communication == null) return;
		if (!communication.isOpened()) return;

		communication.writeLine2("log loglista once");
	}

	/**
	 * A float is concatenated as-is, so 1.0F sends "log bestposb ontime 1.0".
	 */
	public void requestBestPos(float seconds) {
		if (communication == null) return;
		if (!communication.isOpened()) return;

		communication.writeLine2("log bestposb ontime " + seconds);
	}

	public void requestRefStation(int seconds) {
		if (communication == null) return;
		if (!communication.isOpened()) return;

		communication.writeLine2("log refstationb ontime " + seconds);
	}

	public void requestTrackStat(int seconds) {
		if (communication == null) return;
		if (!communication.isOpened()) return;

		communication.writeLine2("log trackstatb ontime " + seconds);
	}

	public void requestSaveConfig() {
		if (communication == null) return;
		if (!communication.isOpened()) return;

		communication.writeLine2("saveconfig");
	}

	/*
	 * INMEARequst接口
	 */

	@Override
	public void requestGGA(float seconds) {
		if (communication == null) return;
		if (!communication.isOpened()) return;

		communication.writeLine2("log gpggalong ontime " + seconds);
	}

	@Override
	public void requestGSA(int seconds) {
		if (communication == null) return;
		if (!communication.isOpened()) return;

        communication.writeLine2("log gpgsa ontime " + seconds);
	}

	@Override
	public void requestGST(int seconds) {
		if (communication == null) return;
		if (!communication.isOpened()) return;

        communication.writeLine2("log gpgst ontime " + seconds);
	}

	@Override
	public void requestGSV(int seconds) {
		if (communication == null) return;
		if (!communication.isOpened()) return;

        communication.writeLine2("log gpgsv ontime " + seconds);
	}

	@Override
	public void requestRMC(int seconds) {
		if (communication == null) return;
		if (!communication.isOpened()) return;

        communication.writeLine2("log gprmc ontime " + seconds);
	}

	@Override
	public void requestUnlogAll() {
		if (communication == null) return;
		if (!communication.isOpened()) return;

        communication.writeLine2("unlogall com1");
	}

	@Override
	public void requestVTG(float seconds) {
		if (communication == null) return;
		if (!communication.isOpened()) return;

        communication.writeLine2("log gpvtg ontime " + seconds);
	}

	@Override
	public void requestZDA(int seconds) {
		if (communication == null) return;
		if (!communication.isOpened()) return;

        communication.writeLine2("log gpzda ontime " + seconds);
	}

	/**
	 * Returns null when data is not a NovAtelData. The constructor always supplies one, so callers
	 * dereference the result without checking.
	 */
	public final NovAtelData getNovAtelData() {
		return (NovAtelData)(data instanceof NovAtelData ? data : null);
	}
	
	/**
	 * Returns the angle as an int, or -1 when no reply matched, which parseInfo treats as failure.
	 * The pattern takes the number after "<" and whitespace, so "<     5.0" gives 5.0 and a cutoff
	 * of 5.
	 */
	public int queryCutoff() {
		
		Pattern pattern;
		Matcher matcher;
		ValueHolder2<Boolean> done = new ValueHolder2<Boolean>(false);
		double number;
		int cutoff = -1;
		sendLine("");

        pattern = Pattern.compile("<\\s+(\\d+(?:\\.\\d+)?)");
        matcher = sendCommand("log ecutoff\r\n", pattern, 1, 2000, done);
        if (done.value) {
            try {
                number = parseDouble(matcher.group(1));
                cutoff = (int)number;
                getNovAtelData().oemVersion.value.cutoff = cutoff;
            } catch (Exception ex) {
                getNovAtelData().oemVersion.value.cutoff = 0.0;
            }
        }

        return cutoff;
	}

	/**
	 * Reads the COM2 line, for example "COM2 19200 N 8 1 N OFF ON RTCA NONE OFF". Group 1 is the
	 * baud rate, and groups 2 and 3 are looked up in OemVersion.modelNames, with a missing name
	 * falling back to index 3. Any parse failure returns false, while a failed index conversion
	 * only resets both types to CMR.
	 */
	public final boolean queryComConfig() {
		
		Pattern pattern;
		Matcher matcher;
		List<String> items = Arrays.asList(OemVersion.modelNames);
		ValueHolder2<Boolean> done = new ValueHolder2<Boolean>(false);
		int index1 = 3;
		int index2 = 3;
		EnumRefType inputRefType = EnumRefType.CMR;
		EnumRefType outputRefType = EnumRefType.CMR;
		
		sendLine("");
		
		pattern = Pattern.compile("COM2 (\\d+) \\w \\d+ \\d+ \\w (?:OFF|ON) (?:OFF|ON) (\\w+) (\\w+) (?:OFF|ON)");
        matcher = sendCommand("log comconfig\r\n", pattern, 2, 1000, done);
        if (done.value) {
            try {
                index1 = items.indexOf(matcher.group(2));
                index2 = items.indexOf(matcher.group(3));
                if (index1 == -1) index1 = 3;
                if (index2 == -1) index2 = 3;

                getNovAtelData().oemVersion.value.baudRate = Integer.parseInt(matcher.group(1));
                try {
                    inputRefType = EnumRefType.fromIndex(index1);
                    getNovAtelData().oemVersion.value.inputRefType = inputRefType;
                    outputRefType = EnumRefType.fromIndex(index2);
                    getNovAtelData().oemVersion.value.outputRefType = outputRefType;
                } catch (Exception ex) {
                    CommFileLogger.writeErrorReport(ex, "ProtocolNovatel -> LogRefType");
                    getNovAtelData().oemVersion.value.inputRefType = EnumRefType.CMR;
                    getNovAtelData().oemVersion.value.outputRefType = EnumRefType.CMR;
                }
            } catch (Exception ex) {
                CommFileLogger.writeErrorReport(ex, "ProtocolNovatel -> LogRefType");
                done.value = false;
            }
        }

        return done.value;
	}

	/**
	 * The pattern skips ten comma-separated header fields and captures seven quoted fields
	 * followed by an eight-hex-digit checksum. A 'C' anywhere in the model sets flagL, and that
	 * flag then decides how the firmware field is handled.
	 */
	public final boolean queryVersion() {
		
		Pattern pattern;
		Matcher matcher;
		Matcher versionMatcher;
		ValueHolder2<Boolean> done = new ValueHolder2<Boolean>(false);
		double numValue;
		String strValue;
		
		sendLine("");
		
		pattern = Pattern.compile("#VERSIONA,(?:[^,]*,){10}\"([^,]*)\",\"([^,]*)\",\"([^,]*)\",\"([^,]*)\",\"([^,]*)\",\"([^,]*)\",\"([^,]*)\"\\*([\\da-fA-F]{8})");
		matcher = sendCommand("log versiona\r\n", pattern, 2, 1000, done);
		if (done.value) {
            getNovAtelData().oemVersion.value.model = matcher.group(1);
            getData().getInformation().value.flagL = matcher.group(1).indexOf('C') != -1;
            getNovAtelData().oemVersion.value.hardwareVersion = matcher.group(2);
            getNovAtelData().oemVersion.value.serialNumber = matcher.group(3);

            if (getNovAtelData().oemVersion.value.isLegacy() || getData().getInformation().value.flagL) {
            	try {
	                pattern = Pattern.compile("OEM(\\d+)\\wN\\d+");
	                versionMatcher = pattern.matcher(matcher.group(4));
	                if (versionMatcher.matches()) {
	                    // The digits after "OEM" are divided by 10000 and 2.2 is subtracted. For
	                    // example, "OEM32000SN0001" gives 3.2 − 2.2, formatted as "1.000". A
	                    // string that does not match is kept unchanged.
	                    numValue = CommonUtils.parseInt(versionMatcher.group(1)) / 10000.0 - 2.2;
	                    strValue = String.format("%1$.3f", numValue);
	                    getNovAtelData().oemVersion.value.firmwareVersion = strValue;

	                } else {
	                    getNovAtelData().oemVersion.value.firmwareVersion = matcher.group(4);
	                }
            	} catch(Exception ex) {
            		getNovAtelData().oemVersion.value.firmwareVersion = matcher.group(4);
            	}
            } else {
            	getNovAtelData().oemVersion.value.firmwareVersion = matcher.group(4);
            }

            getNovAtelData().oemVersion.value.buildInfo = matcher.group(5);
            getNovAtelData().oemVersion.value.featureCode = matcher.group(6);
            getNovAtelData().oemVersion.value.modelCode = matcher.group(7);
        }

        return done.value;
	}

	/**
	 * Works on the shared list in place. Removing bytes also lowers len, and pos is stepped back
	 * so the loop's increment revisits the same index. When a frame is incomplete, the method
	 * returns or moves on, and its bytes stay in the list for the next call.
	 */
	@Override
	public void searchOne(ValueHolder2<ArrayList<Byte>> bytes) {

		int len = bytes.value.size();

		// The label lets the nested sentence search resume the outer scan directly.
		scan: for (int pos = 0; pos < len; pos++) {
			int remaining = len - pos;
			if (remaining < 9) break; // the checks below read up to 8 bytes on: wait for more data

			if (bytes.value.get(pos).byteValue() == '<' && bytes.value.get(pos + 1).byteValue() == 'O'
					&& bytes.value.get(pos + 2).byteValue() == 'K') {
				/* Command acknowledgement "<OK" */
				CommonUtils.removeBytes(bytes.value, pos, 3);
				// "<OK" is removed and pos is stepped back so the byte that moved into this index
				// is examined next.
				pos--;
				len -= 3;
				okReceived = true;
			} else if (bytes.value.get(pos).byteValue() == '#' && bytes.value.get(pos + 1).byteValue() == 'L'
					&& bytes.value.get(pos + 2).byteValue() == 'O' && bytes.value.get(pos + 3).byteValue() == 'G'
					&& bytes.value.get(pos + 4).byteValue() == 'L' && bytes.value.get(pos + 5).byteValue() == 'I'
					&& bytes.value.get(pos + 6).byteValue() == 'S' && bytes.value.get(pos + 7).byteValue() == 'T'
					&& bytes.value.get(pos + 8).byteValue() == 'A') {
				/* Log list reply */
				int textLen = bytes.value.size() - pos;
				byte[] textBytes = new byte[textLen];
				CommonUtils.copyListToArray(bytes.value, pos, textBytes, 0, textLen);
				try {
					CommManager.parseGgaRate(new String(textBytes, 0, textLen, CommonUtils.ASCII_NAME));
				} catch (Exception e) {
				}
			} else if (bytes.value.get(pos).byteValue() == '$') {
				// For "$$" followed by a known sentence code with a comma at index 5 or 6 of the
				// next seven bytes, such as "$$GPGGA,", scanning moves to the second "$" so the
				// text path below handles the sentence.
				int next = pos + 1;
				if (bytes.value.get(next).byteValue() == '$') {
					/* A doubled "$" in front of a known NMEA sentence is skipped */
					byte[] head = new byte[7];
					CommonUtils.copyListToArray(bytes.value, pos + 2, head, 0, 7);
					String headText = new String(head);
					if ((headText.contains("GGA") || headText.contains("GSA") || headText.contains("ZDA") || headText.contains("GSV")
							|| headText.contains("VTG") || headText.contains("RMC") || headText.contains("PPP") || headText.contains("VGK")
							|| headText.contains("GGK") || headText.contains("HDT") || headText.contains("XYZ") || headText.contains("GLL"))
							&& (headText.substring(5, 6).equals(",") || headText.substring(6).equals(","))) {
						pos = next;
					}
				}

				/* NMEA-0183 sentence */
				int start = pos + 1;
				// A text sentence starts with G, B or P after the "$". The inner loop looks for
				// "*". If the sentence and its two checksum characters have not fully arrived, the
				// outer scan moves on and the bytes are kept.
				if (bytes.value.get(start).byteValue() == 'G' || bytes.value.get(start).byteValue() == 'B'
						|| bytes.value.get(start).byteValue() == 'P') {
					int pos1 = 1;
					while (true) {
						int end = pos1 + pos;
						if (end + 3 >= len) {
							continue scan;
						}
						if (bytes.value.get(end).byteValue() == '*') {
							// Adding 3 covers the "*" and the two checksum characters. For
							// example, a "*" at offset 70 gives a 73-byte sentence. Everything
							// from the front of the list through the sentence end is then removed,
							// including any bytes before pos.
							pos1 += 3;
							byte[] array = new byte[pos1];
							CommonUtils.copyListToArray(bytes.value, pos, array, 0, pos1);
							CommonUtils.removeBytes(bytes.value, 0, pos + pos1);
							len -= pos + pos1;

							boolean valid = false;
							String msgText = null;
							// A sentence counts as valid only when both trailing characters are
							// hex digits and equal the checksum ProtocolGps computes. Invalid
							// sentences are still removed.
							if (isHexDigit(array[pos1 - 2]) && isHexDigit(array[pos1 - 1])) {
								try {
									msgText = new String(array, 0, pos1, CommonUtils.ASCII_NAME);
									String sChecksum = new String(new char[] { (char) array[pos1 - 2], (char) array[pos1 - 1] });
									valid = sChecksum.equals(ProtocolGps.nmeaChecksum(msgText));
								} catch (UnsupportedEncodingException e1) {
									valid = false;
								}
							}

							if (valid) {
								postStatusWithData(31131, msgText);
								// Legacy devices also get the raw bytes, through the handler when
								// one is set and otherwise through the callback.
								if (CommManager.isLegacyDevice(CommManager.getCommDevice().deviceType)) {
									Handler messageHandler = handler;
									if (messageHandler != null) {
										messageHandler.obtainMessage(300, 311, 31101, array).sendToTarget();
									} else {
										IHandleCallback callback = handleCallback;
										if (callback != null) {
											callback.handleMessage(300, 311, 31101, array);
										}
									}
								}
								// Bytes 3–5 hold the sentence type after the two-character talker.
								// GSA and GSV sentences are accumulated in lists, while the other
								// types keep only the latest one. A GGA sentence is also passed to
								// CommManager.dispatchBaseData.
								byte tag = array[3];
								if (tag == 'G' && array[4] == 'G' && array[5] == 'A') {
									ggaBytes = array;
									CommManager.dispatchBaseData(array);
								} else if (tag == 'G' && array[4] == 'S' && array[5] == 'A') {
									gsaBytes.add(array);
								} else if (tag == 'Z' && array[4] == 'D' && array[5] == 'A') {
									zdaBytes = array;
								} else if (tag == 'G' && array[4] == 'S' && array[5] == 'V') {
									gsvBytes.add(array);
								} else {
									byte talker = array[1];
									if (talker == 'G' && array[2] == 'B' && tag == 'D' && array[4] == 'G' && array[5] == 'S'
											&& array[6] == 'V') {
										gsvBytes.add(array);
									} else if (tag == 'G' && array[4] == 'S' && array[5] == 'T') {
										gstBytes = array;
									} else if (tag == 'V' && array[4] == 'T' && array[5] == 'G') {
										vtgBytes = array;
									} else if (tag == 'R' && array[4] == 'M' && array[5] == 'C') {
										rmcBytes = array;
									} else if (tag == 'P' && array[4] == 'P' && array[5] == 'P') {
										pppBytes = array;
									} else if (talker == 'P' && array[2] == 'T' && tag == 'N' && array[4] == 'L' && array[5] == ','
											&& array[6] == 'V' && array[7] == 'G' && array[8] == 'K') {
										vgkBytes = array;
									} else if (talker == 'P' && array[2] == 'T' && tag == 'N' && array[4] == 'L' && array[5] == ','
											&& array[6] == 'G' && array[7] == 'G' && array[8] == 'K') {
										ggkBytes = array;
									} else if (tag == 'H' && array[4] == 'D' && array[5] == 'T') {
										hdtBytes = array;
									} else if (tag == 'X' && array[4] == 'Y' && array[5] == 'Z') {
										xyzBytes = array;
									}
								}
							}
							// pos is reset because the bytes in front of the sentence have been
							// removed.
							pos = 0;
							continue scan;
						}
						pos1++;
					}
				}

				/* Binary frame starting with "$$" */
				if (bytes.value.get(start).byteValue() == '$') {
					// The frame length is the 16-bit value in bytes 4–5 plus 7, so a value of 20
					// means 27 bytes. The method returns until the whole frame is buffered.
					int frameLen = BinaryGpsProtocol.combineBytes(bytes.value.get(pos + 4).byteValue(), bytes.value.get(pos + 5).byteValue()) + 7;
					if (pos + frameLen > len) {
						return;
					}
					byte[] frame = extractFrame(bytes, pos, frameLen);
					pos--;
					if (frame != null) {
						byte kind = frame[2];
						// The first 12 payload bits, taken from bytes 9–10, give the RTCM message
						// number. For example, 0x3F and 0xD0 give 0x3FD = 1021. For 1021 and 1023,
						// the frame from offset 6 is kept. Otherwise, a first byte of 2 at offset
						// 6 stores the bytes from offset 7 as rawBytes under lock.
						if (kind == 'G' && frame[3] == 'I') {
							byte high = frame[9];
							byte low = frame[10];
							/* RTCM message number from the first 12 payload bits */
							if (((high & 0xFF) << 4 | (low & 0xFF) >> 4) == 1021) {
								byte[] payload = new byte[frame.length - 6];
								rtcm1021Bytes = payload;
								System.arraycopy(frame, 6, payload, 0, payload.length);
							} else if (((high & 0xFF) << 4 | (low & 0xFF) >> 4) == 1023) {
								byte[] payload = new byte[frame.length - 6];
								rtcm1023Bytes = payload;
								System.arraycopy(frame, 6, payload, 0, payload.length);
							} else if ((frame[6] & 0xFF) == 2) {
								synchronized (lock) {
									byte[] payload = new byte[frame.length - 8];
									rawBytes = payload;
									System.arraycopy(frame, 7, payload, 0, payload.length);
								}
							}
						} else if (kind == 'R' && frame[3] == 'E') {
							// Bytes 6 and 7 are passed as unsigned values.
							CommManager.updateDeviceLocation(frame[6] & 0xFF, frame[7] & 0xFF);
						} else if (kind == 'G' && frame[3] == 'G' && frame[6] == 0) {
							CommManager.notifySignal(frame[7] & 0xFF);
						}
					}
				}
			} else if (len > pos + 4 && (bytes.value.get(pos).byteValue() & 0xFF) == 0xAA && bytes.value.get(pos + 1).byteValue() == 0x44
					&& bytes.value.get(pos + 2).byteValue() == 0x12) {
				/* NovAtel binary message */
				if (bytes.value.get(pos + 3).byteValue() == 0x1C) {
					// Header length byte 0x1C means a 28-byte header, so the method waits until
					// all 28 bytes are buffered.
					if (remaining < 28) return;

					int headLen = bytes.value.get(pos + 3).byteValue() & 0xFF; /* Message-Header length */
					byte[] headBytes = new byte[28];
					CommonUtils.copyListToArray(bytes.value, pos, headBytes, 0, 28);

					short msgId = (short) ByteUtils.readUnsignedShort(headBytes, 4);
					short msgLen = (short) ByteUtils.readUnsignedShort(headBytes, 8);
					// Total size is the header, plus the payload length at offset 8, plus four
					// trailing bytes. For example, a 72-byte payload makes a 104-byte message.
					int messageLen = headLen + msgLen + 4;
					int msgIndex = CommonUtils.toShortList(msgIds).indexOf(msgId);

					if (remaining < messageLen) return;

					byte[] msgBytes = new byte[messageLen];
					CommonUtils.copyListToArray(bytes.value, pos, msgBytes, 0, messageLen);
					// The message is removed whether it is accepted or not. It is accepted only if
					// the id is in msgIds, the payload fits msgLengths, and the header's
					// millisecond count divided by 1000 is at most 604800, the number of seconds
					// in a week.
					CommonUtils.removeBytes(bytes.value, pos, messageLen);
					pos--;
					len -= messageLen;

					if (msgIndex == -1) {
						CommFileLogger.debugLog("x5", "msgIndex == -1");
					} else if (msgLen > msgLengths[msgIndex]) {
						CommFileLogger.debugLog("x5", "msgLen is tool large:" + msgLen);
					} else {
						ByteUtils.readUnsignedShort(headBytes, 14);
						double seconds = ByteUtils.readUnsignedInt(headBytes, 16) / 1000L;
						if (seconds > 604800.0) {
							CommFileLogger.debugLog("x5", "second is error" + seconds);
						} else {
							msgBuffers[msgIndex] = new byte[msgLen];
							CommonUtils.copyListToArray(CommonUtils.toByteList(msgBytes), headLen, msgBuffers[msgIndex], 0, msgLen);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns false when the link is closed. Otherwise it resets the logs and runs each query only
	 * if the one before it succeeded. Any failure installs defaults (cutoff 5, RTCM32 both ways,
	 * 19200 baud) and still returns true. The firmware version is placed in primaryAddress, and a
	 * clone of the holder becomes the shared information.
	 */
	@Override
	public boolean parseInfo(ValueHolder2<GpsInformation> holder) {

		if (getCommunication().isOpened()) {
			onReset();

			boolean result = queryCutoff() != -1;
			if (result) {
				result = queryComConfig();
				if (result) {
					result = queryVersion();
				}
			}
			if (!result) {
				getNovAtelData().oemVersion.value.cutoff = 5.0;
				getNovAtelData().oemVersion.value.inputRefType = EnumRefType.RTCM32;
				getNovAtelData().oemVersion.value.outputRefType = EnumRefType.RTCM32;
				getNovAtelData().oemVersion.value.baudRate = 19200;
				result = true;
			}

			holder.value.mode = (int) getNovAtelData().oemVersion.value.cutoff;
			holder.value.baudRate = getNovAtelData().oemVersion.value.baudRate;
			holder.value.inputRefType = getNovAtelData().oemVersion.value.inputRefType;
			holder.value.outputRefType = getNovAtelData().oemVersion.value.outputRefType;
			holder.value.primaryAddress = getNovAtelData().oemVersion.value.firmwareVersion;
			holder.value.flagH = getNovAtelData().oemVersion.value.getFlags();
            holder.value.flagI = true;
            holder.value.flagL = getData().getInformation().value.flagL;
            getData().setInformation((GpsInformation) holder.value.clone());
            postStatus(31128);

			return result;
		}

		return false;
	}

	/**
	 * On one device type and profile with one board type, only the correction sources and the COM2
	 * mode are set. Every other case rebuilds the full COM2 and tracking configuration and ends
	 * with "saveconfig".
	 */
	@Override
	public boolean handleRequest(SerialConfig config) {

		String refType;

		sendLine("");
		if (CommManager.getCommDevice().deviceType == EnumDeviceType.SYSTEM && CommManager.deviceProfile.getDeviceType() == DeviceType.QpadX100
				&& boardType == EnumNovatelBoardType.OEM617) {
			sendLine("rtksource auto any");
			sendLine("psrdiffsource auto any");
			sendLine("interfacemode com2 auto novatel off");
			return true;
		}

		/* Use the WGS84 datum */
		sendLine("datum wgs84");

		// Maps the correction format to the receiver's port mode name. RTCM30 and RTCM32 both
		// become "RTCMV3", and unknown formats become "CMR".
		switch (config.refType) {
		case CMR:
			refType = "CMR";
			break;
		case NovAtel:
			refType = "NOVATEL";
			break;
		case RTCA:
			refType = "RTCA";
			break;
		case RTCM23:
			refType = "RTCM";
			break;
		case RTCM30:
		case RTCM32:
			refType = "RTCMV3";
			break;
		case NovAtelx:
			refType = "NOVATELX";
			break;
		default:
			refType = "CMR";
			break;
		}

		sendLine("unlogall com2");

		sendLine("undulation table");

		sendLine("fix none");

		/* Set the com configuration */
		sendLine(String.format("com com2 %1$s n 8 1 n off off", config.baudRate));

		/* Configure the correction input on COM2 */
		if (getNovAtelData().oemVersion.value.isLegacy() || getData().getInformation().value.flagL) {
			sendLine("dynamics auto");
			sendLine("rtkdynamics dynamic");
			sendLine("interfacemode com2 auto auto off");
		} else {
			sendLine(String.format("interfacemode com2 %1$s novatel off", refType));
		}

		// Only when reconnect is set and active is clear, config.stopBits supplies the GGA period
		// on com2.
		if (config.reconnect) {
			if (!active) {
				sendLine(String.format("log com2 gpgga ontime %1$s", config.stopBits));
			}
		}

		// config.timeout is passed as the elevation cutoff. Below, config.autoOpen selects GLONASS
		// tracking and config.checksum selects BeiDou tracking.
		applyCutoff(config.timeout);
		sendLine("rtkqualitylevel normal");

		if (getNovAtelData().oemVersion.value.isLegacy() || getData().getInformation().value.flagL) {
			sendLine("unlockoutall");
			if (config.autoOpen) {
				sendLine("assignall glonass auto");
			} else {
				sendLine("assignall glonass idle");
			}
			if (config.checksum) {
				sendLine("assignall beidou auto");
			} else {
				sendLine("assignall beidou idle");
			}
		} else {
			if (config.autoOpen) {
				sendLine("assignall glol1l2 auto");
			} else {
				sendLine("assignall glol1l2 idle");
			}
		}

		sendLine("rtktimeout 10");
		sendLine("saveconfig");

		return true;
	}

}
