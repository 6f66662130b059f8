/*
 * Android helpers for GNSS screens: one turns a numeric positioning solution type into a localized
 * string, the other sends the user to system location settings when both the GPS and the network
 * providers are off.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

/**
 * 工具类
 */
public class GnssUtils {
	/** 获取RTK解类型字符串 */
	public static String getPositionTypeText(Context context, int positionType) {
	    // Codes 0x00 to 0x02, 0x04 to 0x0B, 0x7E and 0x7F each have their own string. Code 0x03
	    // and any other value fall to the unknown string, so 4 gives the RTK fixed text while 3
	    // gives unknown.
	    switch (positionType) {
	    	case 0x00:
	    		return context.getString(StringResources.gnss_position_type_invalid);
	    	case 0x01:
	    		return context.getString(StringResources.gnss_position_type_single);
	    	case 0x02:
	    		return context.getString(StringResources.gnss_position_type_rtd);
	        case 0x04:
	            return context.getString(StringResources.gnss_position_type_rtkfixed);
	        case 0x05:
	            return context.getString(StringResources.gnss_position_type_rtkfloat);
	        case 0x06:
	            return context.getString(StringResources.gnss_position_type_drm);
	        case 0x07:
	            return context.getString(StringResources.gnss_position_type_fixedpos);
	        case 0x08:
	            return context.getString(StringResources.gnss_position_type_simulator);
	        case 0x09:
	            return context.getString(StringResources.gnss_position_type_sbas);
	        case 0x0A:
	            return context.getString(StringResources.gnss_position_type_pppfixed);
	        case 0x0B:
	            return context.getString(StringResources.gnss_position_type_pppfloat);
	        case 0x7E:
	        	return context.getString(StringResources.gnss_position_type_indoor);
	        case 0x7F:
	        	return context.getString(StringResources.gnss_position_type_network);
	        default:
	        	return context.getString(StringResources.gnss_position_type_unknown);
	    }
	}
	
	/** 
	 * 提示开启定位
	 */
	public static void promptEnableLocation(Context context) {
	    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	    // The prompt appears only when both providers are disabled; either one being on skips it.
	    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
	    	&& !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
	        Toast.makeText(context, context.getResources().getString(StringResources.gnss_string_opengps), Toast.LENGTH_SHORT).show();
	        // No FLAG_ACTIVITY_NEW_TASK is added, so on Android the context passed must be an
	        // Activity for this start to succeed.
	        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	    }
	}
}
