/*
 * Shows a GNSS receiver's position fix and its satellite list in one inflated layout. setGpsPoint
 * formats the fix into text fields according to coordFormat. setSatellites stores the list and
 * calls refreshSatellites, which counts satellites per constellation, keeps those whose
 * constellation checkbox is ticked plus UNKNOWN ones, and hands the result to the SNR,
 * sky-position and detail child views. Three buttons switch which child pane is visible, and each
 * constellation checkbox re-runs refreshSatellites on the stored list when it changes. A spinner
 * records an angle cut-off string, and a separate button forwards it to the registered
 * OnSettingClickListener; initViews, called by the attribute constructor, must run before any
 * method that touches a view field.
 */
package com.meldara.gnss.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;
import com.meldara.gnss.format.EnumCoordFormat;
import com.meldara.gnsstools.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CoordFormatter;
import unnamed.GnssUtils;
import unnamed.StringResources;

public class SatellitesView extends RelativeLayout {

    public SatellitesSNRView snrView = null;
    public SatellitesLocationView locationView = null;
    public SatellitesDetialListView detailView = null;

    public TextView latLabel, lonLabel;
    public TextView latValue, lonValue, heightValue;
    public TextView satCountValue, positionTypeValue, hdopValue, rmsValue, stationIdValue, diffAgeValue, speedValue,altitudeValue;

    /**
     * Starts in degrees-minutes-seconds; initViews applies it to the row labels before any fix
     * arrives, and setGpsPoint reads it to choose how coordinates are rendered.
     */
    public EnumCoordFormat coordFormat = EnumCoordFormat.DD_MM_SS;

    /**
     * Built in initViews with US symbols, so the decimal separator is always a period whatever the
     * device locale.
     */
    public NumberFormat twoDecimalFormat, threeDecimalFormat,oneDecimalFormat;

    /**
     * Callback fired by the cut-off button with the spinner's current string, which is one entry
     * of the angle_cut_off_type array.
     */
    public interface OnSettingClickListener {
        void onSettingClick(String selectedAngleCutOff);
    }

    public LinearLayout snrButton, locationButton, detailButton;
    public HorizontalScrollView snrScrollView;

    public LinearLayout filterLayout;
    public LinearLayout dragAngleLayout;
    public CheckBox gpsCheckBox, sbasCheckBox, bdCheckBox,
            gloCheckBox, galCheckBox, qzssCheckBox, irnssCheckBox;
    public TextView gpsCountView, sbasCountView, bdCountView,
            gloCountView, galCountView, qzssCountView, irnssCountView;

    public Spinner angleCutOffSpinner;
    public Button angleCutOffButton;
    /**
     * Null until the spinner reports a selection; the cut-off button does nothing while it is null
     * or empty.
     */
    public String selectedAngleCutOff;

    public OnSettingClickListener settingClickListener;

    /**
     * Last fix passed to setGpsPoint; resetInfo consults it to decide whether the position fields
     * must be cleared.
     */
    public GpsPoint gpsPoint = null;
    /**
     * Unfiltered list last passed to setSatellites; checkbox changes re-filter this stored list
     * instead of waiting for new data.
     */
    public List<Satellite> mSatellites = null;

    /**
     * Returns the seven checkbox states in the fixed order GPS, SBAS, GLONASS, BDS, Galileo, QZSS,
     * IRNSS, which differs from the order the fields are declared; callers that index the list
     * depend on this order.
     */
    public List<Boolean> getCheckboxStatus() {
        List<Boolean> list = new ArrayList<>();
        list.add(gpsCheckBox.isChecked());
        list.add(sbasCheckBox.isChecked());
        list.add(gloCheckBox.isChecked());
        list.add(bdCheckBox.isChecked());
        list.add(galCheckBox.isChecked());
        list.add(qzssCheckBox.isChecked());
        list.add(irnssCheckBox.isChecked());
        return list;

    }

    /**
     * 重置界面上各个显示信息
     */
    public final void resetInfo() {
        // Position fields are cleared only when there is no usable fix, so a valid fix stays on
        // screen while the satellite list is empty; RMS and station text, every count and the
        // three child views are cleared in all cases.
        if (gpsPoint == null || !gpsPoint.hasFix()) {// 没有定位信息清空界面
            latValue.setText("");
            lonValue.setText("");
            heightValue.setText("");
            hdopValue.setText("");
            positionTypeValue.setText("");
            diffAgeValue.setText("");
        }
        rmsValue.setText("");
        stationIdValue.setText("");

        gpsCountView.setText("0");
        sbasCountView.setText("0");
        gloCountView.setText("0");
        bdCountView.setText("0");
        galCountView.setText("0");
        qzssCountView.setText("0");
        irnssCountView.setText("0");
        satCountValue.setText("0");

        snrView.clearSatellites();
        locationView.clearSatellites();
        detailView.clearSatellites();
    }

    public SatellitesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be attached to this view before initViews, since every findViewById
        // there searches the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_satellite, this, true);
        initViews();
    }

    public SatellitesView(Context context) {
        super(context);
    }

    public final void initViews() {
        DecimalFormatSymbols symbols = new
                DecimalFormatSymbols(Locale.US);
        twoDecimalFormat = new DecimalFormat("0.00",symbols);
        threeDecimalFormat = new DecimalFormat("0.000",symbols);
        oneDecimalFormat=new DecimalFormat("0.0",symbols);
        snrScrollView = findViewById(R.id.scroll_snrView);
        snrView = findViewById(R.id.snrView);
        locationView = findViewById(R.id.locationView);
        detailView = findViewById(R.id.detailView);

        latLabel = findViewById(R.id.state_lat);
        lonLabel = findViewById(R.id.state_lon);

        // Only latLabel and lonLabel must exist at this point; setCoordFormat touches no other
        // view, which is why it can run before the value fields are looked up.
        setCoordFormat(coordFormat);

        altitudeValue=findViewById(R.id.state_zbj_value);
        speedValue=findViewById(R.id.state_sudu_value);
        latValue = findViewById(R.id.state_Lat_value);
        lonValue = findViewById(R.id.state_lon_value);
        heightValue = findViewById(R.id.txtHeight);
        satCountValue = findViewById(R.id.txtSatCount);
        positionTypeValue = findViewById(R.id.txtPositionType);
        hdopValue = findViewById(R.id.txtHdop);
        rmsValue = findViewById(R.id.txtRms);
        stationIdValue = findViewById(R.id.txtStationID);
        diffAgeValue = findViewById(R.id.txtDiffAge);

        snrButton = findViewById(R.id.btnToSNR);
        // Each of the three tab buttons calls one show method, and each show method leaves only
        // its own pane visible.
        snrButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnrView();
            }
        });

        locationButton = findViewById(R.id.btnToSateLocation);
        locationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationView();
            }
        });

        detailButton = findViewById(R.id.btnToDetailInfo);
        detailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailView();
            }
        });

        filterLayout = findViewById(R.id.line7);
        gpsCheckBox = findViewById(R.id.cb_gps_filter);
        sbasCheckBox = findViewById(R.id.cb_sbas_filter);
        bdCheckBox = findViewById(R.id.cb_bd_filter);
        gloCheckBox = findViewById(R.id.cb_glo_filter);
        galCheckBox = findViewById(R.id.cb_gal_filter);
        qzssCheckBox = findViewById(R.id.cb_qzss_filter);
        irnssCheckBox = findViewById(R.id.cb_irnss_filter);

        // Each constellation checkbox re-filters the stored satellite list as soon as its state
        // changes, including changes made through setCbGpsFilter and the similar setters.
        gpsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                refreshSatellites();
            }
        });

        sbasCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                refreshSatellites();
            }
        });

        bdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                refreshSatellites();
            }
        });

        gloCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                refreshSatellites();
            }
        });

        galCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                refreshSatellites();
            }
        });

        qzssCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                refreshSatellites();
            }
        });

        irnssCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                refreshSatellites();
            }
        });

        // 各个卫星类型的数量
        gpsCountView = findViewById(R.id.tv_gps_count);
        sbasCountView = findViewById(R.id.tv_sbas_count);
        bdCountView = findViewById(R.id.tv_bd_count);
        gloCountView = findViewById(R.id.tv_glo_count);
        galCountView = findViewById(R.id.tv_gal_count);
        qzssCountView = findViewById(R.id.tv_qzss_count);
        irnssCountView = findViewById(R.id.tv_irnss_count);

        // 截止角设置
        dragAngleLayout = findViewById(R.id.line_drag_angle);

        angleCutOffSpinner = findViewById(R.id.sp_angle_cut_off);
        angleCutOffSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position back into the angle_cut_off_type array, so position 2
                // yields the third array entry.
                selectedAngleCutOff = getResources().getStringArray(R.array.angle_cut_off_type)[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        angleCutOffButton = findViewById(R.id.btn_angle_cutoff_setting);
        angleCutOffButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a listener and a non-empty selection are required; a click before the
                // spinner has reported any item is silently ignored.
                if (settingClickListener != null && !TextUtils.isEmpty(selectedAngleCutOff)) {
                    settingClickListener.onSettingClick(selectedAngleCutOff);
                }
            }
        });

        // showFilter is already true here, because field initializers run right after the super
        // constructor returns and before initViews is called.
        setShowSatelliteFilter(showFilter);
    }



    /**
     * The initializer supplies the default applied at the end of initViews; setShowSatelliteFilter
     * overwrites it with each later request.
     */
    public boolean showFilter = true;

    /**
     * 网格坐标格式化,补零到7位后转换成用"-"分开的格式
     */
    public final String formatGridCoord(double value, String type) {
        // A zero value is treated as no coordinate and yields an empty string. Otherwise the
        // integer part is left-padded with zeros to seven digits and dashes are inserted after the
        // second and fourth digits: 1234567.8 with suffix N gives 12-34-567N, and 12345.6 with
        // suffix E is padded to 0012345 and gives 00-12-345E. Longer integers are not cut, so
        // 12345678 gives 12-34-5678.
        if (value == 0.0)
            return "";
        StringBuilder buffer = new StringBuilder();
        buffer.append((int) value);
        if (buffer.length() < 7) {
            char ch_a[] = new char[7 - buffer.length()];
            for (int i = 0; i < 7 - buffer.length(); i++) {
                ch_a[i] = '0';
            }
            buffer.insert(0, ch_a);
        }
        // The second insert index is 5 rather than 4 because the first dash has already shifted
        // the remaining digits one place right.
        buffer.insert(2, '-');
        buffer.insert(5, '-');

        buffer.append(type);
        return buffer.toString();
    }

    /**
     * 在满足条件时跳转到到详细信息页面
     */
    public final void showDetailView() {
        // isShown is false when this view or any ancestor is not visible, so the panes are also
        // switched when the whole control is hidden; an already showing detail pane is left
        // untouched.
        if (!detailView.isShown()) {
            snrScrollView.setVisibility(View.GONE);
            snrView.setVisibility(View.GONE);
            locationView.setVisibility(View.GONE);
            detailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在满足条件时跳转到到SNR页面
     */
    public final void showSnrView() {
        // The SNR chart sits inside snrScrollView, so both are made visible together here and both
        // are hidden by the other two show methods.
        if (!snrScrollView.isShown()) {
            snrScrollView.setVisibility(View.VISIBLE);
            snrView.setVisibility(View.VISIBLE);
            locationView.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
        }
    }

    /**
     * 在满足条件时跳转到到卫星位置页面
     */
    public final void showLocationView() {
        if (!locationView.isShown()) {
            snrScrollView.setVisibility(View.GONE);
            snrView.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
            locationView.setVisibility(View.VISIBLE);
        }
    }

    public void setGpsPoint(GpsPoint gpsPoint) {
        this.gpsPoint = gpsPoint;

        // With no fix the eight position-related fields are blanked and nothing else is formatted;
        // the satellite counts keep their current values.
        if (gpsPoint == null || !gpsPoint.hasFix()) {
            latValue.setText("");
            lonValue.setText("");
            heightValue.setText("");
            hdopValue.setText("");
            positionTypeValue.setText("");
            rmsValue.setText("");
            stationIdValue.setText("");
            diffAgeValue.setText("");
            return;
        }

        // height defaults to gpsPoint.height and is replaced only in the XYZ branch; every branch
        // fills coords[0] for the row labelled by latLabel and coords[1] for the row labelled by
        // lonLabel.
        double height = gpsPoint.height;
        String[] coords = new String[3];
        if (coordFormat == EnumCoordFormat.XYZ) {
            coords[0] = threeDecimalFormat.format(gpsPoint.heading);
            coords[1] = threeDecimalFormat.format(gpsPoint.speed);
            //hdop作为大地高的显示
            height = gpsPoint.hdop;
        } else if (coordFormat == EnumCoordFormat.KM_Grid) {
            // 平面坐标
            coords[0] = formatGridCoord(gpsPoint.heading, "N");
            // Grid northing gets suffix N and easting suffix E; either becomes an empty string
            // when its source value is exactly zero.
            coords[1] = formatGridCoord(gpsPoint.speed, "E");
        } else {
            // One formatter is reused for both values, so setValue must come before each format
            // call; the first boolean is true only for the latitude call.
            CoordFormatter coordFormatter = new CoordFormatter();
            coordFormatter.setValue( gpsPoint.longitude);
            coords[1] = coordFormatter.format(coordFormat, false, false);
            coordFormatter.setValue( gpsPoint.latitude);
            coords[0] = coordFormatter.format(coordFormat, true, false);
        }
        if (altitudeValue != null)
            altitudeValue.setText(" " + String.format("%f", gpsPoint.xStdDev));
        if (speedValue != null)
            speedValue.setText(" " + String.format("%f", gpsPoint.zStdDev * 3.6));
        latValue.setText(" " + coords[0]);
        lonValue.setText(" " + coords[1]);
        // Two decimals with a metre suffix, for example 12.3 becomes 12.30m.
        heightValue.setText(" " + twoDecimalFormat.format(height) + "m");
        hdopValue.setText(String.format(Locale.getDefault(), "%.2f", gpsPoint.latStdDev));

        String positionTypeText = GnssUtils.getPositionTypeText(getContext(), gpsPoint.quality);
        positionTypeValue.setText(positionTypeText);

        // A base value counts as present when it is non-negative. All three present gives
        // three-decimal x, y and h; a negative height alone gives a dash for h; a negative x or y
        // gives dashes for all three. For example 1.5, 2.25 and -1 produce x: 1.500    y: 2.250
        // h: - m.
        if (gpsPoint.baseLatitude >= 0 && gpsPoint.baseLongitude >= 0 && gpsPoint.baseHeight>=0) {
            rmsValue.setText(String.format("x: %1$s    y: %2$s    h: %3$s m", threeDecimalFormat.format(gpsPoint.baseLatitude), threeDecimalFormat.format(gpsPoint.baseLongitude), threeDecimalFormat.format(gpsPoint.baseHeight)));
        } else if (gpsPoint.baseLatitude >= 0 && gpsPoint.baseLongitude >= 0) {
            rmsValue.setText(String.format("x: %1$s    y: %2$s    h: %3$s m", threeDecimalFormat.format(gpsPoint.baseLatitude), threeDecimalFormat.format(gpsPoint.baseLongitude), ("-")));
        } else {
            rmsValue.setText(String.format("x: %1$s    y: %2$s    h: %3$s m", "-", "-", "-"));
        }

        // Quality values below 2 leave station and age blank; 2 and above show the remark and a
        // one-decimal age with an s suffix, for example 4 becomes 4.0 s.
        if (gpsPoint.quality < 2) {
            stationIdValue.setText("");
            diffAgeValue.setText("");
        } else {
            stationIdValue.setText(gpsPoint.remark);
            diffAgeValue.setText(oneDecimalFormat.format( gpsPoint.pdop) + " s");
        }
    }

    public final void refreshSatellites() {
        // A null or empty list goes through resetInfo, which zeroes every count and clears the
        // child views, instead of being counted.
        if (mSatellites == null || mSatellites.size() < 1) {
            resetInfo();
            return;
        }

        int gpsCount = 0, sbasCount = 0, gloCount = 0, bdCount = 0, galCount = 0, qzssCount = 0, irnssCount = 0;

        List<Satellite> satellites = new ArrayList<>();
        for (int i = 0; i < mSatellites.size(); i++) {
            Satellite sat = mSatellites.get(i);
            EnumSatelliteType satType = sat.satelliteType;

            // Counts include every satellite of a type whether or not its checkbox is ticked, so
            // the per-type labels show what was received rather than what is drawn.
            switch (satType) {
                case GPS:
                    gpsCount = gpsCount + 1;
                    break;
                case SBAS:
                    sbasCount = sbasCount + 1;
                    break;
                case GLONASS:
                    gloCount = gloCount + 1;
                    break;
                case BDS:
                    bdCount = bdCount + 1;
                    break;
                case GALILEO:
                    galCount = galCount + 1;
                    break;
                case QZSS:
                    qzssCount = qzssCount + 1;
                    break;
                case IRNSS:
                    irnssCount = irnssCount + 1;
                    break;
            }

            // A satellite passes when its own constellation's box is ticked, and UNKNOWN
            // satellites have no checkbox and always pass. With GPS unticked and 5 GPS plus 3
            // GLONASS satellites received, gpsCount is 5 but the filtered list holds 3.
            if ((satType == EnumSatelliteType.GPS && gpsCheckBox.isChecked()) ||
                    (satType == EnumSatelliteType.SBAS && sbasCheckBox.isChecked()) ||
                    (satType == EnumSatelliteType.GLONASS && gloCheckBox.isChecked()) ||
                    (satType == EnumSatelliteType.BDS && bdCheckBox.isChecked()) ||
                    (satType == EnumSatelliteType.GALILEO && galCheckBox.isChecked()) ||
                    (satType == EnumSatelliteType.QZSS && qzssCheckBox.isChecked()) ||
                    (satType == EnumSatelliteType.IRNSS && irnssCheckBox.isChecked()) ||
                    satType == EnumSatelliteType.UNKNOWN) {
                satellites.add(sat.clone());
            }
        }

        gpsCountView.setText(String.valueOf(gpsCount));
        sbasCountView.setText(String.valueOf(sbasCount));
        gloCountView.setText(String.valueOf(gloCount));
        bdCountView.setText(String.valueOf(bdCount));
        galCountView.setText(String.valueOf(galCount));
        qzssCountView.setText(String.valueOf(qzssCount));
        irnssCountView.setText(String.valueOf(irnssCount));
        // The total is the size of the filtered list, unlike the per-type counts above; in the
        // previous example it shows 3.
        satCountValue.setText(String.valueOf(satellites.size()));
        // The same filtered list instance is passed to all three child views.
        snrView.setAllSatellites(satellites);
        locationView.setAllSatellites(satellites);
        detailView.setAllSatellites(satellites);
    }
    /**
     * Keeps the caller's list reference and immediately recomputes counts and child views; later
     * checkbox changes reuse this stored list.
     */
    public void setSatellites(List<Satellite> satellites) {
        this.mSatellites = satellites;
        refreshSatellites();
    }
    /**
     * Applies one drawable resource to all seven constellation checkboxes.
     */
    public void setCheckboxDrawable(@DrawableRes int drawableRes) {
        gpsCheckBox.setButtonDrawable(drawableRes);
        sbasCheckBox.setButtonDrawable(drawableRes);
        bdCheckBox.setButtonDrawable(drawableRes);
        gloCheckBox.setButtonDrawable(drawableRes);
        galCheckBox.setButtonDrawable(drawableRes);
        qzssCheckBox.setButtonDrawable(drawableRes);
        irnssCheckBox.setButtonDrawable(drawableRes);
    }

    /**
     * CompoundButton notifies its listener only when the state actually changes, so passing the
     * current state does not trigger refreshSatellites.
     */
    public void setCbBdFilter(boolean checked) {
        bdCheckBox.setChecked(checked);
    }

    public void setCbGalFilter(boolean checked) {
        galCheckBox.setChecked(checked);
    }

    public void setCbGloFilter(boolean checked) {
        gloCheckBox.setChecked(checked);
    }

    public void setCbGpsFilter(boolean checked) {
        gpsCheckBox.setChecked(checked);
    }

    public void setCbIrnssFilter(boolean checked) {
        irnssCheckBox.setChecked(checked);
    }

    public void setCbQzssFilter(boolean checked) {
        qzssCheckBox.setChecked(checked);
    }

    public void setCbSbasFilter(boolean checked) {
        sbasCheckBox.setChecked(checked);
    }

    public void setAngleCutOffVisibility(int visibility) {
        // Only VISIBLE and GONE are acted on; INVISIBLE or any other value leaves the cut-off row
        // as it was.
        if (visibility == View.VISIBLE) {
            dragAngleLayout.setVisibility(View.VISIBLE);
        } else if (visibility == View.GONE) {
            dragAngleLayout.setVisibility(View.GONE);
        }
    }

    public void setShowSatelliteFilter(boolean visible) {
        // The flag is stored as well as applied, so showFilter always holds the last requested
        // state.
        showFilter = visible;
        if (showFilter)
            filterLayout.setVisibility(View.VISIBLE);
        else
            filterLayout.setVisibility(View.GONE);
    }

    public void setCoordFormat(EnumCoordFormat coordFormat) {
        // Switches the two row labels between the gnss_planarx and gnss_planary strings for XYZ
        // and KM_Grid and the gnss_string_B and gnss_string_L strings for every other format.
        // Values already on screen are not reformatted; the next setGpsPoint call uses the new
        // format.
        this.coordFormat = coordFormat;

        if (coordFormat == EnumCoordFormat.XYZ || coordFormat.equals(EnumCoordFormat.KM_Grid)) {
            latLabel.setText(this.getResources().getString(StringResources.gnss_planarx));
            lonLabel.setText(this.getResources().getString(StringResources.gnss_planary));
        } else {
            latLabel.setText(this.getResources().getString(StringResources.gnss_string_B));
            lonLabel.setText(this.getResources().getString(StringResources.gnss_string_L));
        }
    }

    public void setSpAngleCutOff( final String angleCutOffValue) {
        // Selects the first entry equal to the given string; with no match the selection and
        // selectedAngleCutOff stay unchanged. A changed selection reaches selectedAngleCutOff
        // through the item-selected listener.
        String[] angleCutOffValueList = getResources().getStringArray(R.array.angle_cut_off_type);
        for (int i = 0; i < angleCutOffValueList.length; i++) {
            if (angleCutOffValueList[i].equals(angleCutOffValue)) {
                angleCutOffSpinner.setSelection(i);
                return;
            }
        }
    }

    public void setOnSettingClickListener(OnSettingClickListener onSettingClickListener) {
        // Only one listener is kept: a later call replaces it, and null stops the cut-off button
        // from calling back.
        this.settingClickListener = onSettingClickListener;
    }

    public void setOnTouchSnrScrollViewListener(OnTouchListener onTouchListener) {
        // A null argument is ignored, so this cannot remove a touch listener set earlier.
        if (onTouchListener != null)
            snrScrollView.setOnTouchListener(onTouchListener);
    }
}
