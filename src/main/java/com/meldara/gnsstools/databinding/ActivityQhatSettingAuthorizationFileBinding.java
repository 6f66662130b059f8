/*
 * Binds the views of the activity_qhat_setting_authorization_file layout to typed final fields, so
 * callers reach each view without repeated lookups. The constructor is private, so instances come
 * only from inflate or bind. inflate builds the view tree from the layout and passes its root to
 * bind. bind looks up twenty-three child views by ID in a fixed order, then either hands all of
 * them to the constructor or throws for the first one absent. The object holds only these
 * references and keeps no other state.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSettingLayout;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class ActivityQhatSettingAuthorizationFileBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts its argument to LinearLayout to fill this, so a layout whose
   * root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and set once by the constructor. Each holds a view that bind
   * has already checked is not null, so callers can use the fields without null checks.
   */
  @NonNull
  public final ButtonSimpleLayout btnQhatAuthorizationFileOperation;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingSelectCertificateFile;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingSelectPublicKeyFile;

  @NonNull
  public final LinearLayout llAuthInfoSaveStatus;

  @NonNull
  public final LinearLayout llCertificateFilePath;

  @NonNull
  public final LinearLayout llCryptographicChipVersion;

  @NonNull
  public final LinearLayout llPublicKeyFilePath;

  @NonNull
  public final LinearLayout llRequestFile;

  @NonNull
  public final RadioButton rbAuthFileTypeOfGet;

  @NonNull
  public final RadioButton rbAuthFileTypeOfSet;

  @NonNull
  public final RadioGroup rgQhatAuthFileOperationType;

  @NonNull
  public final RelativeLayout rlEncryptionChipEnableStatus;

  @NonNull
  public final NameValueLayout spQhatAuthEncryptionChipType;

  @NonNull
  public final NameValueLayout spQhatAuthPlatformType;

  @NonNull
  public final NameValueLayout spQhatNegotiationType;

  @NonNull
  public final NameValueLayout spQhatSerialNumber;

  @NonNull
  public final ToggleButton tbEncryptionChipEnableStatus;

  @NonNull
  public final TextView tvAuthInfoSaveStatus;

  @NonNull
  public final TextView tvCertificateFilePath;

  @NonNull
  public final TextView tvPublicKeyFilePath;

  @NonNull
  public final TextView tvQhatAuthFileOperationTypeTitle;

  @NonNull
  public final TextView tvQhatCryptographicChipVersion;

  @NonNull
  public final TextView tvRequestFilePath;

  /**
   * Private, so every instance comes from bind, which has already found every argument; the
   * constructor itself only stores references and checks nothing.
   */
  private ActivityQhatSettingAuthorizationFileBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatAuthorizationFileOperation,
      @NonNull ButtonSettingLayout btnQhatSettingSelectCertificateFile,
      @NonNull ButtonSettingLayout btnQhatSettingSelectPublicKeyFile,
      @NonNull LinearLayout llAuthInfoSaveStatus, @NonNull LinearLayout llCertificateFilePath,
      @NonNull LinearLayout llCryptographicChipVersion, @NonNull LinearLayout llPublicKeyFilePath,
      @NonNull LinearLayout llRequestFile, @NonNull RadioButton rbAuthFileTypeOfGet,
      @NonNull RadioButton rbAuthFileTypeOfSet, @NonNull RadioGroup rgQhatAuthFileOperationType,
      @NonNull RelativeLayout rlEncryptionChipEnableStatus,
      @NonNull NameValueLayout spQhatAuthEncryptionChipType,
      @NonNull NameValueLayout spQhatAuthPlatformType, @NonNull NameValueLayout spQhatNegotiationType,
      @NonNull NameValueLayout spQhatSerialNumber, @NonNull ToggleButton tbEncryptionChipEnableStatus,
      @NonNull TextView tvAuthInfoSaveStatus, @NonNull TextView tvCertificateFilePath,
      @NonNull TextView tvPublicKeyFilePath, @NonNull TextView tvQhatAuthFileOperationTypeTitle,
      @NonNull TextView tvQhatCryptographicChipVersion, @NonNull TextView tvRequestFilePath) {
    this.rootView = rootView;
    this.btnQhatAuthorizationFileOperation = btnQhatAuthorizationFileOperation;
    this.btnQhatSettingSelectCertificateFile = btnQhatSettingSelectCertificateFile;
    this.btnQhatSettingSelectPublicKeyFile = btnQhatSettingSelectPublicKeyFile;
    this.llAuthInfoSaveStatus = llAuthInfoSaveStatus;
    this.llCertificateFilePath = llCertificateFilePath;
    this.llCryptographicChipVersion = llCryptographicChipVersion;
    this.llPublicKeyFilePath = llPublicKeyFilePath;
    this.llRequestFile = llRequestFile;
    this.rbAuthFileTypeOfGet = rbAuthFileTypeOfGet;
    this.rbAuthFileTypeOfSet = rbAuthFileTypeOfSet;
    this.rgQhatAuthFileOperationType = rgQhatAuthFileOperationType;
    this.rlEncryptionChipEnableStatus = rlEncryptionChipEnableStatus;
    this.spQhatAuthEncryptionChipType = spQhatAuthEncryptionChipType;
    this.spQhatAuthPlatformType = spQhatAuthPlatformType;
    this.spQhatNegotiationType = spQhatNegotiationType;
    this.spQhatSerialNumber = spQhatSerialNumber;
    this.tbEncryptionChipEnableStatus = tbEncryptionChipEnableStatus;
    this.tvAuthInfoSaveStatus = tvAuthInfoSaveStatus;
    this.tvCertificateFilePath = tvCertificateFilePath;
    this.tvPublicKeyFilePath = tvPublicKeyFilePath;
    this.tvQhatAuthFileOperationTypeTitle = tvQhatAuthFileOperationTypeTitle;
    this.tvQhatCryptographicChipVersion = tvQhatCryptographicChipVersion;
    this.tvRequestFilePath = tvRequestFilePath;
  }

  /**
   * Returns the LinearLayout passed to bind, the view under which every field was looked up.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingAuthorizationFileBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingAuthorizationFileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment so that root is the inflated layout itself; with true,
    // LayoutInflater would return parent instead, and bind would search the wrong tree and cast
    // the wrong view.
    View root = inflater.inflate(R.layout.activity_qhat_setting_authorization_file, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly. bind runs after attaching and sees the same subtree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in declaration order and stops at the first miss.
   * For example, if btn_qhat_setting_select_public_key_file is absent, the first two lookups
   * succeed, the third returns null, the break skips the constructor, and the exception names that
   * third ID.
   */
  @NonNull
  public static ActivityQhatSettingAuthorizationFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any missing view jump past the constructor call to the shared error
    // path at the end. id is reassigned before each lookup, so after a break it still holds the ID
    // that failed.
    missingId: {
      id = R.id.btn_qhat_authorization_file_operation;
      // The lookup result is assigned to the declared type with no explicit cast. A view with this
      // ID but a different class therefore fails here with ClassCastException instead of producing
      // null.
      ButtonSimpleLayout btnQhatAuthorizationFileOperation = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatAuthorizationFileOperation == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_select_certificate_file;
      ButtonSettingLayout btnQhatSettingSelectCertificateFile = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingSelectCertificateFile == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_select_public_key_file;
      ButtonSettingLayout btnQhatSettingSelectPublicKeyFile = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingSelectPublicKeyFile == null) {
        break missingId;
      }

      id = R.id.ll_auth_info_save_status;
      LinearLayout llAuthInfoSaveStatus = ViewBindings.findChildViewById(rootView, id);
      if (llAuthInfoSaveStatus == null) {
        break missingId;
      }

      id = R.id.ll_certificate_file_path;
      LinearLayout llCertificateFilePath = ViewBindings.findChildViewById(rootView, id);
      if (llCertificateFilePath == null) {
        break missingId;
      }

      id = R.id.ll_cryptographic_chip_version;
      LinearLayout llCryptographicChipVersion = ViewBindings.findChildViewById(rootView, id);
      if (llCryptographicChipVersion == null) {
        break missingId;
      }

      id = R.id.ll_public_key_file_path;
      LinearLayout llPublicKeyFilePath = ViewBindings.findChildViewById(rootView, id);
      if (llPublicKeyFilePath == null) {
        break missingId;
      }

      id = R.id.ll_request_file;
      LinearLayout llRequestFile = ViewBindings.findChildViewById(rootView, id);
      if (llRequestFile == null) {
        break missingId;
      }

      // The two radio buttons and their group are bound as separate fields. The binding does not
      // track which button is checked; that state lives in the widgets.
      id = R.id.rb_auth_file_type_of_get;
      RadioButton rbAuthFileTypeOfGet = ViewBindings.findChildViewById(rootView, id);
      if (rbAuthFileTypeOfGet == null) {
        break missingId;
      }

      id = R.id.rb_auth_file_type_of_set;
      RadioButton rbAuthFileTypeOfSet = ViewBindings.findChildViewById(rootView, id);
      if (rbAuthFileTypeOfSet == null) {
        break missingId;
      }

      id = R.id.rg_qhat_auth_file_operation_type;
      RadioGroup rgQhatAuthFileOperationType = ViewBindings.findChildViewById(rootView, id);
      if (rgQhatAuthFileOperationType == null) {
        break missingId;
      }

      id = R.id.rl_encryption_chip_enable_status;
      RelativeLayout rlEncryptionChipEnableStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlEncryptionChipEnableStatus == null) {
        break missingId;
      }

      id = R.id.sp_qhat_auth_encryption_chip_type;
      NameValueLayout spQhatAuthEncryptionChipType = ViewBindings.findChildViewById(rootView, id);
      if (spQhatAuthEncryptionChipType == null) {
        break missingId;
      }

      id = R.id.sp_qhat_auth_platform_type;
      NameValueLayout spQhatAuthPlatformType = ViewBindings.findChildViewById(rootView, id);
      if (spQhatAuthPlatformType == null) {
        break missingId;
      }

      id = R.id.sp_qhat_negotiation_type;
      NameValueLayout spQhatNegotiationType = ViewBindings.findChildViewById(rootView, id);
      if (spQhatNegotiationType == null) {
        break missingId;
      }

      id = R.id.sp_qhat_serial_number;
      NameValueLayout spQhatSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (spQhatSerialNumber == null) {
        break missingId;
      }

      // Holds only the ToggleButton reference. The on or off state is read and changed through the
      // widget, not stored here.
      id = R.id.tb_encryption_chip_enable_status;
      ToggleButton tbEncryptionChipEnableStatus = ViewBindings.findChildViewById(rootView, id);
      if (tbEncryptionChipEnableStatus == null) {
        break missingId;
      }

      id = R.id.tv_auth_info_save_status;
      TextView tvAuthInfoSaveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthInfoSaveStatus == null) {
        break missingId;
      }

      id = R.id.tv_certificate_file_path;
      TextView tvCertificateFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateFilePath == null) {
        break missingId;
      }

      id = R.id.tv_public_key_file_path;
      TextView tvPublicKeyFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicKeyFilePath == null) {
        break missingId;
      }

      id = R.id.tv_qhat_auth_file_operation_type_title;
      TextView tvQhatAuthFileOperationTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatAuthFileOperationTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_qhat_cryptographic_chip_version;
      TextView tvQhatCryptographicChipVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatCryptographicChipVersion == null) {
        break missingId;
      }

      // Last of the lookups. If this one succeeds, every local passed to the constructor below is
      // non-null.
      id = R.id.tv_request_file_path;
      TextView tvRequestFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestFilePath == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned a view. The cast requires the layout's
      // root element to be a LinearLayout.
      return new ActivityQhatSettingAuthorizationFileBinding((LinearLayout) rootView,
          btnQhatAuthorizationFileOperation, btnQhatSettingSelectCertificateFile,
          btnQhatSettingSelectPublicKeyFile, llAuthInfoSaveStatus, llCertificateFilePath,
          llCryptographicChipVersion, llPublicKeyFilePath, llRequestFile, rbAuthFileTypeOfGet,
          rbAuthFileTypeOfSet, rgQhatAuthFileOperationType, rlEncryptionChipEnableStatus,
          spQhatAuthEncryptionChipType, spQhatAuthPlatformType, spQhatNegotiationType,
          spQhatSerialNumber, tbEncryptionChipEnableStatus, tvAuthInfoSaveStatus,
          tvCertificateFilePath, tvPublicKeyFilePath, tvQhatAuthFileOperationTypeTitle,
          tvQhatCryptographicChipVersion, tvRequestFilePath);
    }
    // Resolves the numeric ID of the first missing view to its resource name, in the form
    // package:id/entry, for example com.meldara.gnsstools:id/tv_request_file_path, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this NullPointerException; bind never returns a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
