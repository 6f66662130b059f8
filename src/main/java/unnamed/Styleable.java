package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class Styleable {
    public static final int[] SatellitesLocationView = R.styleable.SatellitesLocationView;
    public static final int SatellitesLocationView_angleTextColor = R.styleable.SatellitesLocationView_angleTextColor;
    public static final int SatellitesLocationView_angleTextSize = R.styleable.SatellitesLocationView_angleTextSize;
    public static final int SatellitesLocationView_circleColor = R.styleable.SatellitesLocationView_circleColor;
    public static final int SatellitesLocationView_circleMargin = R.styleable.SatellitesLocationView_circleMargin;
    public static final int SatellitesLocationView_circleStroke = R.styleable.SatellitesLocationView_circleStroke;
    public static final int SatellitesLocationView_dashLineColor = R.styleable.SatellitesLocationView_dashLineColor;
    public static final int SatellitesLocationView_dashLineStroke = R.styleable.SatellitesLocationView_dashLineStroke;
    public static final int SatellitesLocationView_directionTextColor = R.styleable.SatellitesLocationView_directionTextColor;
    public static final int SatellitesLocationView_directionTextSize = R.styleable.SatellitesLocationView_directionTextSize;
    public static final int SatellitesLocationView_satelliteFlagSize = R.styleable.SatellitesLocationView_satelliteFlagSize;
    public static final int SatellitesLocationView_satelliteTextColor = R.styleable.SatellitesLocationView_satelliteTextColor;
    public static final int SatellitesLocationView_satelliteTextSize = R.styleable.SatellitesLocationView_satelliteTextSize;
    public static final int[] SatellitesSNRView = R.styleable.SatellitesSNRView;
    public static final int SatellitesSNRView_snrPaddingBottom = R.styleable.SatellitesSNRView_snrPaddingBottom;
    public static final int SatellitesSNRView_snrPrnNumOffSetY = R.styleable.SatellitesSNRView_snrPrnNumOffSetY;
    public static final int SatellitesSNRView_snrSatelliteFlagSize = R.styleable.SatellitesSNRView_snrSatelliteFlagSize;

    private Styleable() {
    }
}
