/*
 * Shows a QR code for a coordinate-parameter record and lets the user save it as an image.
 * onCreate reads a QRDataInfo from the launching intent and calls makeQrCode. makeQrCode joins the
 * record's fields with commas, encrypts the text through EncryptHelper and renders it with a logo
 * into mBitmap. Tapping the save row opens a dialog for a file name, which InputTextWatcher
 * filters as the user types. On confirm the dialog writes mBitmap to the gallery and shows the
 * returned path.
 */
package com.meldara.coord.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.meldara.coord.R;
import com.meldara.coord.qrcode.util.EncodingUtils;
import com.meldara.coord.qrcode.util.EncryptHelper;
import com.meldara.coord.qrcode.util.QRDataInfo;
import com.meldara.coord.qrcode.util.Utils;

/**
 * 生成二维码
 */
public class MyQRCodeActivity extends BaseActivity {

    private ImageView mIvQrCode;
    private LinearLayout mLlQrCodeSavePath, mLlQrCodeSave;
    private TextView mTvQrCodeSavePath;
    /**
     * Reassigned every time the save dialog opens, so the watcher and the OK handler always read
     * the field of the dialog currently shown.
     */
    private EditText mEtName;
    /**
     * Must arrive in the intent under "extra_qr_code". makeQrCode calls its getters without a null
     * check, so launching without it fails at the first getter.
     */
    private QRDataInfo mQRDataInfo;
    /**
     * The joined string carries no field names, so a value's position is its only identity. A
     * comma inside any value would shift every later position for code that splits on this
     * separator.
     */
    private final String separator = ",";
    /**
     * Written once by makeQrCode during onCreate and only read afterwards by the save handler.
     */
    private Bitmap mBitmap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the display from dimming or locking while this activity is in front, so the code
        // stays on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_qr_code);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(toolBar);

        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.activity_capture_qr_code_title);

        mQRDataInfo = (QRDataInfo) getIntent().getSerializableExtra("extra_qr_code");

        mIvQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        mLlQrCodeSavePath = (LinearLayout) findViewById(R.id.ll_qr_code_shoot_path);
        mLlQrCodeSave = (LinearLayout) findViewById(R.id.ll_qrcode_save);
        mTvQrCodeSavePath = (TextView) findViewById(R.id.tv_shoot_path);
        mLlQrCodeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path row becomes visible before any save is attempted, so it keeps showing
                // its previous text until a save returns a path.
                mLlQrCodeSavePath.setVisibility(View.VISIBLE);
                inputImageName();
            }
        });

        // The bitmap is built before the save row is made visible, so a tap can never reach the
        // dialog while mBitmap is still unset.
        makeQrCode();
        mLlQrCodeSave.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a custom dialog that asks for an image name. OK saves mBitmap under that name and
     * Cancel only closes the dialog.
     */
    private void inputImageName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_save_qrcode, null);
        builder.setView(view);
        mEtName = (EditText) view.findViewById(R.id.et_input_name);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        // A new watcher is attached to each fresh EditText, so filtering applies from the first
        // keystroke in every dialog.
        mEtName.addTextChangedListener(new InputTextWatcher());

        AlertDialog dlg = builder.create();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtName.getText().toString();
                // For an empty name the toast shows the hint text, and appending name adds
                // nothing. The dialog still closes below, so the user has to tap save again to
                // retry.
                if (name.equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.activity_qr_code_input_hint) + name, Toast.LENGTH_LONG).show();
                } else {
                    // A non-null result is taken as success and shown as the saved location. Null
                    // means the write failed and the path row keeps its old text.
                    String url = Utils.saveImageToGallery(MyQRCodeActivity.this, mBitmap, name);
                    if (url != null) {
                        mTvQrCodeSavePath.setText(url);
                        Toast.makeText(MyQRCodeActivity.this, getString(R.string.msg_save_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyQRCodeActivity.this, getString(R.string.msg_save_failed), Toast.LENGTH_SHORT).show();
                    }
                }
                // Placed after both branches, so the dialog closes whether the save succeeded,
                // failed or was refused for an empty name.
                dlg.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Rewrites the name field whenever Utils.stringFilter would change it. The constructor is
     * private, so only this activity creates it.
     */
    public class InputTextWatcher implements TextWatcher {
        private InputTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads the live field rather than the callback arguments, so it always sees the
            // complete current text.
            String name = mEtName.getText().toString();
            String str = Utils.stringFilter(name.toString());
            // The guard also ends recursion: setText fires onTextChanged again, and on that pass
            // the text already equals its filtered form, so nothing is rewritten. For example, if
            // the filter drops one character from a five-character entry, the field becomes four
            // characters and the cursor moves to 4.
            if (!name.equals(str)) {
                mEtName.setText(str);
                // Without this, setText would leave the cursor at the start, and the next
                // keystroke would land before the existing text.
                mEtName.setSelection(str.length());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Concatenates every QRDataInfo value in a fixed order, each followed by a comma except the
     * last. Any getter returning a null object contributes the literal text "null" under Java
     * string concatenation. Adding, removing or reordering a term changes which position holds
     * which value.
     */
    private void makeQrCode() {
        String content = mQRDataInfo.getDamName() + separator
                + mQRDataInfo.getSouceEllips() + separator
                + mQRDataInfo.getLocalEllips() + separator
                + mQRDataInfo.getProjModel() + separator
                + mQRDataInfo.getConvertModel() + separator
                + mQRDataInfo.getPaneModel() + separator
                + mQRDataInfo.getXYGridFile() + separator
                + mQRDataInfo.getHeightModel() + separator
                + mQRDataInfo.getHFixModel() + separator
                + mQRDataInfo.getHGridFile() + separator
                + mQRDataInfo.getIsEnableBGrid() + separator
                + mQRDataInfo.getIsEnableLGrid() + separator
                + mQRDataInfo.getIsEnable2ndXYGrid() + separator
                + mQRDataInfo.getBGridFile() + separator
                + mQRDataInfo.getLGridFile() + separator
                + mQRDataInfo.getXYGridFile2() + separator
                + mQRDataInfo.getHelmertformula() + separator
                + mQRDataInfo.getE2formula() + separator
                + mQRDataInfo.getProcessingmode() + separator
                + mQRDataInfo.getExpandmethod() + separator
                + mQRDataInfo.getCoordinateType() + separator
                + mQRDataInfo.getProjPars_Lo() + separator
                + mQRDataInfo.getProjPars_NF() + separator
                + mQRDataInfo.getProjPars_EF() + separator
                + mQRDataInfo.getProjPars_PH() + separator
                + mQRDataInfo.getProjPars_Bc() + separator
                + mQRDataInfo.getProjPars_Bo() + separator
                + mQRDataInfo.getProjPars_Ko() + separator
                + mQRDataInfo.getProjPars_bAdd() + separator
                + mQRDataInfo.getProjPars_North() + separator
                + mQRDataInfo.getProjPars_Eath() + separator
                + mQRDataInfo.getProjPars_B1() + separator
                + mQRDataInfo.getProjPars_B2() + separator
                + mQRDataInfo.getSevenPars_DX() + separator
                + mQRDataInfo.getSevenPars_DY() + separator
                + mQRDataInfo.getSevenPars_DZ() + separator
                + mQRDataInfo.getSevenPars_WX() + separator
                + mQRDataInfo.getSevenPars_WY() + separator
                + mQRDataInfo.getSevenPars_WZ() + separator
                + mQRDataInfo.getSevenPars_K() + separator
                + mQRDataInfo.getPolyRegressionPars_NA00() + separator
                + mQRDataInfo.getPolyRegressionPars_NA10() + separator
                + mQRDataInfo.getPolyRegressionPars_NA01() + separator
                + mQRDataInfo.getPolyRegressionPars_NA11() + separator
                + mQRDataInfo.getPolyRegressionPars_EA00() + separator
                + mQRDataInfo.getPolyRegressionPars_EA10() + separator
                + mQRDataInfo.getPolyRegressionPars_EA01() + separator
                + mQRDataInfo.getPolyRegressionPars_EA11() + separator
                + mQRDataInfo.getPolyRegressionPars_UA00() + separator
                + mQRDataInfo.getPolyRegressionPars_UA01() + separator
                + mQRDataInfo.getPolyRegressionPars_UA10() + separator
                + mQRDataInfo.getPolyRegressionPars_UA11() + separator
                + mQRDataInfo.getFourPars_DX() + separator
                + mQRDataInfo.getFourPars_DY() + separator
                + mQRDataInfo.getFourPars_K() + separator
                + mQRDataInfo.getFourPars_T() + separator
                + mQRDataInfo.getTGOFourPars_DX() + separator
                + mQRDataInfo.getTGOFourPars_DY() + separator
                + mQRDataInfo.getTGOFourPars_K() + separator
                + mQRDataInfo.getTGOFourPars_T() + separator
                + mQRDataInfo.getTGOFourPars_X0() + separator
                + mQRDataInfo.getTGOFourPars_Y0() + separator
                + mQRDataInfo.getFreeFourPars_DX() + separator
                + mQRDataInfo.getFreeFourPars_DY() + separator
                + mQRDataInfo.getFreeFourPars_K() + separator
                + mQRDataInfo.getFreeFourPars_T() + separator
                + mQRDataInfo.getFreeFourPars_X0() + separator
                + mQRDataInfo.getFreeFourPars_Y0() + separator
                + mQRDataInfo.getPolyFitPars_NOriRso() + separator
                + mQRDataInfo.getPolyFitPars_NOriCsni() + separator
                + mQRDataInfo.getPolyFitPars_NR() + separator
                + mQRDataInfo.getPolyFitPars_NA1() + separator
                + mQRDataInfo.getPolyFitPars_NA2() + separator
                + mQRDataInfo.getPolyFitPars_NA3() + separator
                + mQRDataInfo.getPolyFitPars_NA4() + separator
                + mQRDataInfo.getPolyFitPars_NA5() + separator
                + mQRDataInfo.getPolyFitPars_EOriRso() + separator
                + mQRDataInfo.getPolyFitPars_EOriCsni() + separator
                + mQRDataInfo.getPolyFitPars_ER() + separator
                + mQRDataInfo.getPolyFitPars_EA1() + separator
                + mQRDataInfo.getPolyFitPars_EA2() + separator
                + mQRDataInfo.getPolyFitPars_EA3() + separator
                + mQRDataInfo.getPolyFitPars_EA4() + separator
                + mQRDataInfo.getPolyFitPars_EA5() + separator
                + mQRDataInfo.getHPs_A() + separator
                + mQRDataInfo.getHPs_B() + separator
                + mQRDataInfo.getHPs_C() + separator
                + mQRDataInfo.getHPs_D() + separator
                + mQRDataInfo.getHPs_E() + separator
                + mQRDataInfo.getHPs_F() + separator
                + mQRDataInfo.getHPs_X0() + separator
                + mQRDataInfo.getHPs_Y0() + separator
                + mQRDataInfo.getTHPs_H0() + separator
                + mQRDataInfo.getTHPs_Kb() + separator
                + mQRDataInfo.getTHPs_Kl() + separator
                + mQRDataInfo.getTHPs_N0() + separator
                + mQRDataInfo.getTHPs_E0() + separator
                + mQRDataInfo.getFHPs_H0() + separator
                + mQRDataInfo.getFHPs_Kb() + separator
                + mQRDataInfo.getFHPs_Kl() + separator
                + mQRDataInfo.getFHPs_B0() + separator
                + mQRDataInfo.getFHPs_L0();
        // The QR payload is the encrypted form of content, not the comma-separated text itself.
        // The logo is decoded from resources on each call and passed with the size arguments to
        // EncodingUtils.
        mBitmap = EncodingUtils.createQRCode(EncryptHelper.getNetEncrypt(this, content), 1080, 960, BitmapFactory.decodeResource(getResources(), R.drawable.img_logo));
        mIvQrCode.setImageBitmap(mBitmap);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen. The item is still passed to super, so its
        // return value decides whether the event counts as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
