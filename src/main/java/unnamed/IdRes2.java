package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class IdRes2 {
    public static final int btnToDetailInfo = R.id.btnToDetailInfo;
    public static final int btnToSNR = R.id.btnToSNR;
    public static final int btnToSateLocation = R.id.btnToSateLocation;
    public static final int btn_angle_cutoff_setting = R.id.btn_angle_cutoff_setting;
    public static final int cb_bd_filter = R.id.cb_bd_filter;
    public static final int cb_gal_filter = R.id.cb_gal_filter;
    public static final int cb_glo_filter = R.id.cb_glo_filter;
    public static final int cb_gps_filter = R.id.cb_gps_filter;
    public static final int cb_irnss_filter = R.id.cb_irnss_filter;
    public static final int cb_qzss_filter = R.id.cb_qzss_filter;
    public static final int cb_sbas_filter = R.id.cb_sbas_filter;
    public static final int detailView = R.id.detailView;
    public static final int line7 = R.id.line7;
    public static final int line_drag_angle = R.id.line_drag_angle;
    public static final int locationView = R.id.locationView;
    public static final int scroll_snrView = R.id.scroll_snrView;
    public static final int snrView = R.id.snrView;
    public static final int sp_angle_cut_off = R.id.sp_angle_cut_off;
    public static final int state_Lat_value = R.id.state_Lat_value;
    public static final int state_lat = R.id.state_lat;
    public static final int state_lon = R.id.state_lon;
    public static final int state_lon_value = R.id.state_lon_value;
    public static final int state_sudu_value = R.id.state_sudu_value;
    public static final int state_zbj_value = R.id.state_zbj_value;
    public static final int tv_bd_count = R.id.tv_bd_count;
    public static final int tv_gal_count = R.id.tv_gal_count;
    public static final int tv_glo_count = R.id.tv_glo_count;
    public static final int tv_gps_count = R.id.tv_gps_count;
    public static final int tv_irnss_count = R.id.tv_irnss_count;
    public static final int tv_qzss_count = R.id.tv_qzss_count;
    public static final int tv_sbas_count = R.id.tv_sbas_count;
    public static final int txtDiffAge = R.id.txtDiffAge;
    public static final int txtHdop = R.id.txtHdop;
    public static final int txtHeight = R.id.txtHeight;
    public static final int txtPositionType = R.id.txtPositionType;
    public static final int txtRms = R.id.txtRms;
    public static final int txtSatCount = R.id.txtSatCount;
    public static final int txtStationID = R.id.txtStationID;

    private IdRes2() {
    }
}
