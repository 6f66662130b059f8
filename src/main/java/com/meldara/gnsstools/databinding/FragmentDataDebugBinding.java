/*
 * Wraps the views of the fragment_data_debug layout in one object, so callers reach its buttons,
 * check boxes, command field, console and container layouts through fields instead of repeated id
 * lookups. A caller either passes an already inflated tree to bind, or uses an inflate method,
 * which inflates the layout and hands its root to bind. bind looks up each required id in a fixed
 * order and throws at the first one it cannot find. Only when all twenty-eight are found does it
 * call the private constructor, which sets each final field exactly once.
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

import com.meldara.control.setitem.EditTextWithRightIcon;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

/**
 * The constructor is private, so an instance can only come from bind, either directly or through
 * inflate; implementing ViewBinding lets generic code reach the root through getRoot.
 */
public final class FragmentDataDebugBinding implements ViewBinding {
  /**
   * Holds the view given to bind after it is cast to RelativeLayout, so a layout whose top element
   * is another type fails inside bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClearText;

  @NonNull
  public final Button btnDeviceCheck;

  @NonNull
  public final Button btnGga;

  @NonNull
  public final Button btnGsa;

  @NonNull
  public final Button btnGst;

  @NonNull
  public final Button btnGsv;

  @NonNull
  public final Button btnRmc;

  /**
   * Unlike the other button fields, this one is a ButtonSimpleLayout; if the view under btn_send
   * has another class, the assignment in bind throws ClassCastException rather than reporting a
   * missing view.
   */
  @NonNull
  public final ButtonSimpleLayout btnSend;

  @NonNull
  public final Button btnUnlog;

  @NonNull
  public final Button btnVtg;

  @NonNull
  public final CheckBox checkGga;

  @NonNull
  public final CheckBox checkGsa;

  @NonNull
  public final CheckBox checkGst;

  @NonNull
  public final CheckBox checkGsv;

  @NonNull
  public final CheckBox checkHex;

  @NonNull
  public final CheckBox checkOther;

  @NonNull
  public final CheckBox checkRefresh;

  @NonNull
  public final CheckBox checkRmc;

  @NonNull
  public final CheckBox checkSave;

  @NonNull
  public final CheckBox checkVtg;

  @NonNull
  public final CheckBox checkZda;

  /**
   * The view under the command id must be an EditTextWithRightIcon for the same reason.
   */
  @NonNull
  public final EditTextWithRightIcon command;

  @NonNull
  public final TextView console;

  @NonNull
  public final LinearLayout layoutCommand;

  @NonNull
  public final LinearLayout layoutEditCommand;

  @NonNull
  public final LinearLayout layoutFilterData;

  @NonNull
  public final LinearLayout layoutUserinterface;

  @NonNull
  public final LinearLayout layoutWork;

  /**
   * Many parameters share a type, such as the eight plain Buttons, so the argument order in bind
   * must match this list exactly; a swap would still compile but would wire the wrong view to a
   * field.
   */
  private FragmentDataDebugBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClearText,
      @NonNull Button btnDeviceCheck, @NonNull Button btnGga, @NonNull Button btnGsa,
      @NonNull Button btnGst, @NonNull Button btnGsv, @NonNull Button btnRmc,
      @NonNull ButtonSimpleLayout btnSend, @NonNull Button btnUnlog, @NonNull Button btnVtg,
      @NonNull CheckBox checkGga, @NonNull CheckBox checkGsa, @NonNull CheckBox checkGst,
      @NonNull CheckBox checkGsv, @NonNull CheckBox checkHex, @NonNull CheckBox checkOther,
      @NonNull CheckBox checkRefresh, @NonNull CheckBox checkRmc, @NonNull CheckBox checkSave,
      @NonNull CheckBox checkVtg, @NonNull CheckBox checkZda, @NonNull EditTextWithRightIcon command,
      @NonNull TextView console, @NonNull LinearLayout layoutCommand,
      @NonNull LinearLayout layoutEditCommand, @NonNull LinearLayout layoutFilterData,
      @NonNull LinearLayout layoutUserinterface, @NonNull LinearLayout layoutWork) {
    this.rootView = rootView;
    this.btnClearText = btnClearText;
    this.btnDeviceCheck = btnDeviceCheck;
    this.btnGga = btnGga;
    this.btnGsa = btnGsa;
    this.btnGst = btnGst;
    this.btnGsv = btnGsv;
    this.btnRmc = btnRmc;
    this.btnSend = btnSend;
    this.btnUnlog = btnUnlog;
    this.btnVtg = btnVtg;
    this.checkGga = checkGga;
    this.checkGsa = checkGsa;
    this.checkGst = checkGst;
    this.checkGsv = checkGsv;
    this.checkHex = checkHex;
    this.checkOther = checkOther;
    this.checkRefresh = checkRefresh;
    this.checkRmc = checkRmc;
    this.checkSave = checkSave;
    this.checkVtg = checkVtg;
    this.checkZda = checkZda;
    this.command = command;
    this.console = console;
    this.layoutCommand = layoutCommand;
    this.layoutEditCommand = layoutEditCommand;
    this.layoutFilterData = layoutFilterData;
    this.layoutUserinterface = layoutUserinterface;
    this.layoutWork = layoutWork;
  }

  /**
   * Returns the RelativeLayout stored by bind, narrowing the View return type of
   * ViewBinding.getRoot so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent-derived layout parameters and
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentDataDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, so bind
    // always receives the layout root; parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_data_debug, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Also serves roots inflated elsewhere, such as a fragment's existing view; the root must be a
   * RelativeLayout containing every id checked below.
   */
  @NonNull
  public static FragmentDataDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides the error: if btn_gga and console are both missing, the
      // message names only btn_gga, and adding it then exposes console on the next run.
      id = R.id.btn_clear_text;
      Button btnClearText = ViewBindings.findChildViewById(rootView, id);
      if (btnClearText == null) {
        break missingId;
      }

      id = R.id.btn_device_check;
      Button btnDeviceCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceCheck == null) {
        break missingId;
      }

      id = R.id.btn_gga;
      Button btnGga = ViewBindings.findChildViewById(rootView, id);
      if (btnGga == null) {
        break missingId;
      }

      id = R.id.btn_gsa;
      Button btnGsa = ViewBindings.findChildViewById(rootView, id);
      if (btnGsa == null) {
        break missingId;
      }

      id = R.id.btn_gst;
      Button btnGst = ViewBindings.findChildViewById(rootView, id);
      if (btnGst == null) {
        break missingId;
      }

      id = R.id.btn_gsv;
      Button btnGsv = ViewBindings.findChildViewById(rootView, id);
      if (btnGsv == null) {
        break missingId;
      }

      id = R.id.btn_rmc;
      Button btnRmc = ViewBindings.findChildViewById(rootView, id);
      if (btnRmc == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ButtonSimpleLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_unlog;
      Button btnUnlog = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlog == null) {
        break missingId;
      }

      id = R.id.btn_vtg;
      Button btnVtg = ViewBindings.findChildViewById(rootView, id);
      if (btnVtg == null) {
        break missingId;
      }

      id = R.id.check_gga;
      CheckBox checkGga = ViewBindings.findChildViewById(rootView, id);
      if (checkGga == null) {
        break missingId;
      }

      id = R.id.check_gsa;
      CheckBox checkGsa = ViewBindings.findChildViewById(rootView, id);
      if (checkGsa == null) {
        break missingId;
      }

      id = R.id.check_gst;
      CheckBox checkGst = ViewBindings.findChildViewById(rootView, id);
      if (checkGst == null) {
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

      id = R.id.check_other;
      CheckBox checkOther = ViewBindings.findChildViewById(rootView, id);
      if (checkOther == null) {
        break missingId;
      }

      id = R.id.check_refresh;
      CheckBox checkRefresh = ViewBindings.findChildViewById(rootView, id);
      if (checkRefresh == null) {
        break missingId;
      }

      id = R.id.check_rmc;
      CheckBox checkRmc = ViewBindings.findChildViewById(rootView, id);
      if (checkRmc == null) {
        break missingId;
      }

      id = R.id.check_save;
      CheckBox checkSave = ViewBindings.findChildViewById(rootView, id);
      if (checkSave == null) {
        break missingId;
      }

      id = R.id.check_vtg;
      CheckBox checkVtg = ViewBindings.findChildViewById(rootView, id);
      if (checkVtg == null) {
        break missingId;
      }

      id = R.id.check_zda;
      CheckBox checkZda = ViewBindings.findChildViewById(rootView, id);
      if (checkZda == null) {
        break missingId;
      }

      id = R.id.command;
      EditTextWithRightIcon command = ViewBindings.findChildViewById(rootView, id);
      if (command == null) {
        break missingId;
      }

      id = R.id.console;
      TextView console = ViewBindings.findChildViewById(rootView, id);
      if (console == null) {
        break missingId;
      }

      id = R.id.layout_command;
      LinearLayout layoutCommand = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommand == null) {
        break missingId;
      }

      id = R.id.layout_edit_command;
      LinearLayout layoutEditCommand = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditCommand == null) {
        break missingId;
      }

      id = R.id.layout_filter_data;
      LinearLayout layoutFilterData = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterData == null) {
        break missingId;
      }

      id = R.id.layout_userinterface;
      LinearLayout layoutUserinterface = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserinterface == null) {
        break missingId;
      }

      id = R.id.layout_work;
      LinearLayout layoutWork = ViewBindings.findChildViewById(rootView, id);
      if (layoutWork == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the RelativeLayout cast is the last check and
      // throws ClassCastException for any other root type.
      return new FragmentDataDebugBinding((RelativeLayout) rootView, btnClearText, btnDeviceCheck,
          btnGga, btnGsa, btnGst, btnGsv, btnRmc, btnSend, btnUnlog, btnVtg, checkGga, checkGsa,
          checkGst, checkGsv, checkHex, checkOther, checkRefresh, checkRmc, checkSave, checkVtg,
          checkZda, command, console, layoutCommand, layoutEditCommand, layoutFilterData,
          layoutUserinterface, layoutWork);
    }
    // Resolves the numeric id to its full name, package:id/entry, for the message; this String may
    // share its name with the block label because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
