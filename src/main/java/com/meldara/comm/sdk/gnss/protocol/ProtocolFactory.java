/*
 * Picks the receiver-specific ProtocolGps subclass for a board type and builds it on the
 * connection's Handler. It then gives it the connection's GpsSetting and installs it as the
 * analyzer of the given GeneralGps. A built-in GPS connection overrides whatever the board type
 * chose.
 */
package com.meldara.comm.sdk.gnss.protocol;

import com.meldara.comm.sdk.gnss.GeneralGps;
import com.meldara.comm.sdk.model.CommType;
import com.meldara.comm.setting.GPSBordType;

public final class ProtocolFactory {

    public static void createProtocolGps(GPSBordType gpsType, GeneralGps generalGps) {

        ProtocolGps protocol = null;


        // HXHD and UNICORE share one parser, and any board type not listed falls back to the
        // Trimble parser.
        switch (gpsType) {

            case Trimble:
                protocol = new ProtocolTrimble(generalGps.getHandler());
                break;

            case HXHD:
            case UNICORE:
                protocol = new ProtocolHxhd(generalGps.getHandler());
                break;

            case UBLOX:
                protocol = new ProtocolUblox(generalGps.getHandler());
                break;

            case NovAtel:
                protocol = new ProtocolNovatel(generalGps.getHandler());
                break;
            default:
                protocol = new ProtocolTrimble(generalGps.getHandler());
                break;
        }
        // This check runs after the switch, so a GPS comm type always wins and the board-based
        // choice is discarded.
        if (CommType.GPS.equals(generalGps.getCommType())) {//内置GPS单独处理
            protocol = new ProtocolInnerGps(generalGps.getHandler());
        }
        // Settings are applied before the analyzer is handed over, so satellite filtering in
        // analyseGSV uses this connection's flags from the first message.
        protocol.setGpsSetting(generalGps.getGpsSetting());
        generalGps.changeAnalyzer(protocol);

    }
}
