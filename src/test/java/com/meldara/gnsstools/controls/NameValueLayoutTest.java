/*
 * Inflates activity_qhat_setting_alarm into a bare Robolectric activity and drives two
 * NameValueLayout rows from it, a choice row and an edit row. The choice row must call its
 * listener only for a pick in the dialog its value view opens, not for setSelection. It must also
 * keep its choice when given an index past its entries. The edit row must read non-numeric text as
 * -1.
 */
package com.meldara.gnsstools.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldara.gnsstools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The rows the settings screens read their values from (activity_qhat_setting_alarm). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NameValueLayoutTest {

    @Test
    public void spinnerRowReportsOnlyTheUsersChoiceAndEditRowRejectsNonNumbers() {
        com.beardedhen.androidbootstrap.TypefaceProvider.registerDefaultIconSets();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The AppCompat theme goes on before the layout is inflated so the views are built with
        // it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        activity.setContentView(R.layout.activity_qhat_setting_alarm);
        NameValueLayout mode = activity.findViewById(R.id.sp_alarm_near_current_mode);
        NameValueLayout threshold = activity.findViewById(R.id.et_qhat_alarm_climb_threshold);
        final int[] chosen = {-1};
        mode.setAdapter(new String[]{"manual", "auto"}, new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                chosen[0] = position;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mode.setSelection(1);
        // chosen still at -1 shows setSelection did not reach the listener.
        assertEquals(-1, chosen[0]);
        // With only two entries, index 5 is ignored and "auto" from index 1 stays selected.
        mode.setSelection(5);
        assertEquals("auto", mode.getSelectedItem());

        mode.findViewById(R.id.view_value).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Runs the work the dialog click posted to the main looper, so the listener and the row
        // have updated before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(0, chosen[0]);
        assertEquals(0, mode.getSelectedItemPosition());
        assertEquals("manual", mode.getValue());
        // The choice row has no editable value view, unlike the threshold row below.
        assertNull(mode.getViewValue());

        assertNotNull(threshold.getViewValue());
        threshold.setValue("12");
        assertEquals(12, threshold.getIntValue());
        threshold.setValue("x1");
        assertEquals(-1, threshold.getIntValue());
    }
}
