/*
 * Picks display details for satellite data: a flag drawable for each satellite system, and a color
 * for a signal-to-noise value.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.meldara.communication.object.EnumSatelliteType;

public class SatelliteFlagHelper {
    public static Drawable loadDrawable(Context context, int drawableId) {
        return AppCompatResources.getDrawable(context, drawableId);
    }

    public Drawable getFlagDrawable(Context context, EnumSatelliteType satelliteType) {
        return loadDrawable(context, this.getFlagResId(satelliteType));
    }

    @DrawableRes
    public int getFlagResId(EnumSatelliteType satelliteType) {
        int resId;
        // satelliteType must not be null, since a switch on a null enum throws
        // NullPointerException; any type not listed gets the China flag.
        switch (satelliteType) {
            case GPS: {
                resId = DrawableResources.flag_of_us;
                break;
            }
            case GLONASS: {
                resId = DrawableResources.flag_of_russia;
                break;
            }
            case GALILEO: {
                resId = DrawableResources.flag_of_european_union;
                break;
            }
            case SBAS: {
                resId = DrawableResources.flag_of_united_nations;
                break;
            }
            case QZSS: {
                resId = DrawableResources.flag_of_japan;
                break;
            }
            case IRNSS: {
                resId = DrawableResources.flag_of_india;
                break;
            }
            default: {
                resId = DrawableResources.flag_of_china;
                break;
            }
        }
        return resId;
    }

    /**
     * Colors are opaque ARGB ints. SNR at or below 0 gives grey, above 0 and below 40 gives
     * yellow, and 40 or more gives green. For example, 35.5 is yellow and 40.0 is green. NaN fails
     * both comparisons and ends up green.
     */
    public int getSignalColor(float snr) {
        int color;
        if (snr <= 0.0f) {
            color = 0xFF888888;
        } else if (snr > 0.0f && snr < 40.0f) {
            color = 0xFFFFFF00;
        } else {
            color = 0xFF00FF00;
        }
        return color;
    }
}
