/*
 * Turns a network generation enum into its localized label from the string resources.
 */
package com.meldara.gnsstools.utils;

import android.content.Context;

import com.meldara.communication.object.EnumNetworkType;
import com.meldara.gnsstools.R;

public class ModelConverterUtils {

    public static String getMobileNetworkType(Context context, EnumNetworkType networkType) {
        // Stays empty when context is null or when the value matches none of the cases.
        String _return = "";

        if (context != null) {
            // Switching on a null enum throws NullPointerException, so networkType must not be
            // null whenever context is set.
            switch (networkType) {
                case UNKNOWN:
                    _return = context.getString(R.string.network_type_of_unknown);
                    break;
                case NETWORK_2G:
                    _return = context.getString(R.string.network_type_of_2G);
                    break;
                case NETWORK_3G:
                    _return = context.getString(R.string.network_type_of_3G);
                    break;
                case NETWORK_4G:
                    _return = context.getString(R.string.network_type_of_4G);
                    break;
                case NETWORK_5G:
                    _return = context.getString(R.string.network_type_of_5G);
                    break;
            }
        }

        return _return;
    }

}
