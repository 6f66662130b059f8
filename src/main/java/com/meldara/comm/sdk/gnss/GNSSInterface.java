/*
 * A query surface that a GNSS engine exposes, returned by GPSDevice.getGNSSInterface. It offers
 * lists of reference types, static intervals and radio protocols, the protocols alone or paired
 * with sky baud rates. It also has boolean checks for data links, relays, sound, storage, static
 * mode and other features. Two relay checks take a protocol and baud-rate pair, so the answer can
 * differ per combination. refreshRequest is the only method that returns nothing; it takes an int
 * request code instead.
 */
package com.meldara.comm.sdk.gnss;

import android.util.Pair;

import com.meldara.comm.setting.RadioProtocolType;
import com.meldara.comm.setting.RefType;
import com.meldara.comm.setting.SkyBaudrate;

import java.util.List;

public interface GNSSInterface {
     List<RefType> getRefTypes();
     List<Integer> getSupportStaticIntervals();
     /**
      * Returns a single boolean despite the get prefix.
      */
     boolean getSupportNetType();

     List<RadioProtocolType> getRadioSupportProtocol();

     /**
      * Each Pair couples one radio protocol with one sky baud rate, the same combination that
      * isProtocolSupportNetRelay and isProtocolSupportRadioRelay take as arguments.
      */
     List<Pair<RadioProtocolType, SkyBaudrate>> getRadioSupportProtocolAndSkyBaudrate();

     boolean getIsSatelRadio();
     /*是否支持USB转串口*/
     boolean isSupportUSBToCOM();

    boolean isSupportExternalDataLink();

    boolean isSupportExternalNetDataLink();

    /*是否支持使用自定义音*/
    boolean isSupportSoundDIY();

    boolean isSupportFrequencyOfFiveDecimal();

    /*是否支持修改基准站/移动站名称*/
    boolean isSupportSiteName();

    /*是否支持一键架站*/
    boolean isSupportOneKeySetStation();

    boolean isSupportSmallFiveCore();

    boolean isSupportNetRelay();

    boolean isProtocolSupportNetRelay(RadioProtocolType radioProtocolType, SkyBaudrate skyBaudrate);

    boolean isSupportRadioRelay();

    boolean isProtocolSupportRadioRelay(RadioProtocolType radioProtocolType, SkyBaudrate skyBaudrate);

    boolean isSupportInnerNetDataLink();

    boolean isSurpportRoverZhdDeviceIdInnerNetLink();

    boolean isSurpportRoverZhdGroupIdInnerNetLink();

    boolean isSurpportBaseZhdDeviceIdInnerNetLink();

    boolean isSurpportBaseZhdGroupIdInnerNetLink();

    boolean isSurpportRoverZhdGroupIdHpcDifDataLink();

    boolean isSurpportRoverZhdDeviceIdHpcDifDataLink();

    boolean isSurpportRoverCorsHpcDifDataLink();

    boolean isSurpportBaseHpcDifDataLink();

    boolean isSurpportGetCorsNode();

    boolean isSupportInnerRadioDataLink();

    boolean isSupportInnerWiFiDataLink();

    boolean isSupportSound();

    boolean isSupportStoreRenix();

    boolean isSupportRTXSatelliteDataLink();

    /**
     * The int request code's meanings are not defined in this interface.
     */
    void refreshRequest(int request);

    boolean isSupportSetVolume();

    boolean isSupportSaveToSdcard();

    boolean isSupportPowerSaveMode();

    boolean isSupportStaticMode();

    boolean isSupportRTP();

    boolean isSupportGetStaticStartTime();

    boolean isSupportGetStaticDuration();

    boolean isSupportGetReftypes();

    boolean isSupportGetRadioFreqList();

    boolean isSupportGetRadioProtocolList();

    boolean isSupportRTXNetDatalink();

    boolean isSupportGoAndStop();

    boolean isSupportDurationStop();

    boolean isSurpportRoverGSMInnerNetLink();

    boolean isSurpportBaseGSMInnerNetLink();

    boolean isSurpportRoverCorsInnerNetLink();

    boolean isSurpportBaseCorsInnerNetLink();

    boolean isSupportBaseZhdGroupIdHpcDifDataLink();

    boolean isSupportHpcDifDataLink();

    boolean isSupportFEC();
}
