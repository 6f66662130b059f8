/*
 * Wraps the views of the fragment_data_debug_qbox5 layout in one object: a clear button, seventeen
 * check boxes, a console text view and three container layouts. The two inflate methods inflate
 * that layout and send its root to bind, which finds every required id in turn and builds the
 * object once all twenty-two are present. If any id is missing, bind throws, naming the first
 * absent id in its check order, so a caller never gets an object with a null field.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

/**
 * Can only be obtained from bind, directly or via inflate, because the constructor is private.
 */
public final class FragmentDataDebugQbox5Binding implements ViewBinding {
  /**
   * Holds the view passed to bind, already cast to RelativeLayout; getRoot returns exactly this
   * reference.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClearText;

  @NonNull
  public final CheckBox checkFc;

  @NonNull
  public final CheckBox checkGga;

  @NonNull
  public final CheckBox checkGsv;

  @NonNull
  public final CheckBox checkHex;

  @NonNull
  public final CheckBox checkRefresh;

  @NonNull
  public final CheckBox checkSave;

  /**
   * This run of checkSystem fields sits beside the plain checkGga, checkGsv and checkZda fields;
   * each pair uses different ids, so both copies must exist in the layout.
   */
  @NonNull
  public final CheckBox checkSystemGga;

  @NonNull
  public final CheckBox checkSystemGll;

  @NonNull
  public final CheckBox checkSystemGsa;

  @NonNull
  public final CheckBox checkSystemGst;

  @NonNull
  public final CheckBox checkSystemGsv;

  @NonNull
  public final CheckBox checkSystemOther;

  @NonNull
  public final CheckBox checkSystemRmc;

  @NonNull
  public final CheckBox checkSystemZda;

  @NonNull
  public final CheckBox checkVb;

  @NonNull
  public final CheckBox checkXyz;

  @NonNull
  public final CheckBox checkZda;

  @NonNull
  public final TextView console;

  @NonNull
  public final LinearLayout layoutQbox5Data;

  @NonNull
  public final LinearLayout layoutSystemData;

  @NonNull
  public final LinearLayout layoutUserinterface;

  /**
   * The argument order must match the single call in bind, since twenty-two of the parameters are
   * CheckBox or LinearLayout and a swap would compile unnoticed.
   */
  private FragmentDataDebugQbox5Binding(@NonNull RelativeLayout rootView,
      @NonNull Button btnClearText, @NonNull CheckBox checkFc, @NonNull CheckBox checkGga,
      @NonNull CheckBox checkGsv, @NonNull CheckBox checkHex, @NonNull CheckBox checkRefresh,
      @NonNull CheckBox checkSave, @NonNull CheckBox checkSystemGga,
      @NonNull CheckBox checkSystemGll, @NonNull CheckBox checkSystemGsa,
      @NonNull CheckBox checkSystemGst, @NonNull CheckBox checkSystemGsv,
      @NonNull CheckBox checkSystemOther, @NonNull CheckBox checkSystemRmc,
      @NonNull CheckBox checkSystemZda, @NonNull CheckBox checkVb, @NonNull CheckBox checkXyz,
      @NonNull CheckBox checkZda, @NonNull TextView console, @NonNull LinearLayout layoutQbox5Data,
      @NonNull LinearLayout layoutSystemData, @NonNull LinearLayout layoutUserinterface) {
    this.rootView = rootView;
    this.btnClearText = btnClearText;
    this.checkFc = checkFc;
    this.checkGga = checkGga;
    this.checkGsv = checkGsv;
    this.checkHex = checkHex;
    this.checkRefresh = checkRefresh;
    this.checkSave = checkSave;
    this.checkSystemGga = checkSystemGga;
    this.checkSystemGll = checkSystemGll;
    this.checkSystemGsa = checkSystemGsa;
    this.checkSystemGst = checkSystemGst;
    this.checkSystemGsv = checkSystemGsv;
    this.checkSystemOther = checkSystemOther;
    this.checkSystemRmc = checkSystemRmc;
    this.checkSystemZda = checkSystemZda;
    this.checkVb = checkVb;
    this.checkXyz = checkXyz;
    this.checkZda = checkZda;
    this.console = console;
    this.layoutQbox5Data = layoutQbox5Data;
    this.layoutSystemData = layoutSystemData;
    this.layoutUserinterface = layoutUserinterface;
  }

  /**
   * The return type is narrowed to RelativeLayout so callers can use layout-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the root element's layout attributes get no
   * container to apply to.
   */
  @NonNull
  public static FragmentDataDebugQbox5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDebugQbox5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root instead of parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_data_debug_qbox5, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing-view exception from bind comes after the root is already in parent, if it was
    // attached.
    return bind(root);
  }

  /**
   * Works for any root that is a RelativeLayout holding all twenty-two ids; the lookups below run
   * in a fixed order.
   */
  @NonNull
  public static FragmentDataDebugQbox5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A missing btn_clear_text is always reported first, even if later ids such as console are
      // missing too.
      id = R.id.btn_clear_text;
      Button btnClearText = ViewBindings.findChildViewById(rootView, id);
      if (btnClearText == null) {
        break missingId;
      }

      id = R.id.check_fc;
      CheckBox checkFc = ViewBindings.findChildViewById(rootView, id);
      if (checkFc == null) {
        break missingId;
      }

      id = R.id.check_gga;
      CheckBox checkGga = ViewBindings.findChildViewById(rootView, id);
      if (checkGga == null) {
        break missingId;
      }

      id = R.id.check_gsv;
      CheckBox checkGsv = ViewBindings.findChildViewById(rootView, id);
      if (checkGsv == null) {
        break missingId;
      }

      id = R.id.check_hex;
      CheckBox checkHex = ViewBindings.findChildViewById(rootView, id);
      if (checkHex == null) {
        break missingId;
      }

      id = R.id.check_refresh;
      CheckBox checkRefresh = ViewBindings.findChildViewById(rootView, id);
      if (checkRefresh == null) {
        break missingId;
      }

      id = R.id.check_save;
      CheckBox checkSave = ViewBindings.findChildViewById(rootView, id);
      if (checkSave == null) {
        break missingId;
      }

      id = R.id.check_system_gga;
      CheckBox checkSystemGga = ViewBindings.findChildViewById(rootView, id);
      if (checkSystemGga == null) {
        break missingId;
      }

      id = R.id.check_system_gll;
      CheckBox checkSystemGll = ViewBindings.findChildViewById(rootView, id);
      if (checkSystemGll == null) {
        break missingId;
      }

      id = R.id.check_system_gsa;
      CheckBox checkSystemGsa = ViewBindings.findChildViewById(rootView, id);
      if (checkSystemGsa == null) {
        break missingId;
      }

      id = R.id.check_system_gst;
      CheckBox checkSystemGst = ViewBindings.findChildViewById(rootView, id);
      if (checkSystemGst == null) {
        break missingId;
      }

      id = R.id.check_system_gsv;
      CheckBox checkSystemGsv = ViewBindings.findChildViewById(rootView, id);
      if (checkSystemGsv == null) {
        break missingId;
      }

      id = R.id.check_system_other;
      CheckBox checkSystemOther = ViewBindings.findChildViewById(rootView, id);
      if (checkSystemOther == null) {
        break missingId;
      }

      id = R.id.check_system_rmc;
      CheckBox checkSystemRmc = ViewBindings.findChildViewById(rootView, id);
      if (checkSystemRmc == null) {
        break missingId;
      }

      id = R.id.check_system_zda;
      CheckBox checkSystemZda = ViewBindings.findChildViewById(rootView, id);
      if (checkSystemZda == null) {
        break missingId;
      }

      id = R.id.check_vb;
      CheckBox checkVb = ViewBindings.findChildViewById(rootView, id);
      if (checkVb == null) {
        break missingId;
      }

      id = R.id.check_xyz;
      CheckBox checkXyz = ViewBindings.findChildViewById(rootView, id);
      if (checkXyz == null) {
        break missingId;
      }

      id = R.id.check_zda;
      CheckBox checkZda = ViewBindings.findChildViewById(rootView, id);
      if (checkZda == null) {
        break missingId;
      }

      id = R.id.console;
      TextView console = ViewBindings.findChildViewById(rootView, id);
      if (console == null) {
        break missingId;
      }

      id = R.id.layout_qbox5_data;
      LinearLayout layoutQbox5Data = ViewBindings.findChildViewById(rootView, id);
      if (layoutQbox5Data == null) {
        break missingId;
      }

      id = R.id.layout_system_data;
      LinearLayout layoutSystemData = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystemData == null) {
        break missingId;
      }

      id = R.id.layout_userinterface;
      LinearLayout layoutUserinterface = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserinterface == null) {
        break missingId;
      }

      // Runs only after all twenty-two lookups succeed; a root of another class fails here with
      // ClassCastException.
      return new FragmentDataDebugQbox5Binding((RelativeLayout) rootView, btnClearText, checkFc,
          checkGga, checkGsv, checkHex, checkRefresh, checkSave, checkSystemGga, checkSystemGll,
          checkSystemGsa, checkSystemGst, checkSystemGsv, checkSystemOther, checkSystemRmc,
          checkSystemZda, checkVb, checkXyz, checkZda, console, layoutQbox5Data, layoutSystemData,
          layoutUserinterface);
    }
    // getResourceName yields a full name such as package:id/check_vb, which makes the failing view
    // easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the null out of the object, so the failure shows at bind time rather
    // than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
