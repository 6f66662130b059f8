package unnamed;

/**
 * The radio settings DeviceManager.setRadioConfig hands to the receiver (QBOXS30). The only caller,
 * WifiDirectScanFragment, sends the defaults before a Wi-Fi Direct search, so no field is set.
 */
public class RadioConfig {
}
