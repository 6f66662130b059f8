/*
 * Binds the four toggle layouts of SetupLocationMoreActivity to their views by resource id, and
 * clears them again on unbind.
 */
package com.meldara.gnsstools.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.meldara.gnsstools.R;

public class SetupLocationMoreActivity$$ViewBinder<T extends SetupLocationMoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent from source; castView then converts each view to the
   * field's type before assignment.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_menu_test_gps, "field 'btnMenuTestGps'");
    target.btnMenuTestGps = finder.castView(view, R.id.btn_menu_test_gps, "field 'btnMenuTestGps'");
    view = finder.findRequiredView(source, R.id.btn_menu_upload_gps, "field 'btnMenuUploadGps'");
    target.btnMenuUploadGps = finder.castView(view, R.id.btn_menu_upload_gps, "field 'btnMenuUploadGps'");
    view = finder.findRequiredView(source, R.id.btn_auto_upload_gps_zt, "field 'btnAutoUploadGpsZT'");
    target.btnAutoUploadGpsZT = finder.castView(view, R.id.btn_auto_upload_gps_zt, "field 'btnAutoUploadGpsZT'");
    view = finder.findRequiredView(source, R.id.btn_auto_record_gga, "field 'btnRecordGGA'");
    target.btnRecordGGA = finder.castView(view, R.id.btn_auto_record_gga, "field 'btnRecordGGA'");
  }

  /**
   * Clears every bound field so the target no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.btnMenuTestGps = null;
    target.btnMenuUploadGps = null;
    target.btnAutoUploadGpsZT = null;
    target.btnRecordGGA = null;
  }
}
