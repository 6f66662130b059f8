package com.meldara.coord.activity;

// Stand-in for the camera QR scanner (a device): instead of camera frames it reads the QR code
// from an image, given as the intent's data or picked with the system's content picker, and
// hands the text back as the scanner does (extra "extra_result_qr_code"). Started with the
// current system ("extra_qr_code"), it also offers that system's own code (MyQRCodeActivity).

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

public class CaptureActivity extends Activity {
    public static final String EXTRA_RESULT_QR_CODE = "extra_result_qr_code";
    private static final int REQUEST_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) {
            finishWith(getIntent().getData());
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button scan = new Button(this);
        scan.setText("Scan image");
        scan.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE));
        layout.addView(scan);
        if (getIntent().hasExtra("extra_qr_code")) {
            Button mine = new Button(this);
            mine.setText("My QR code");
            mine.setOnClickListener(v -> startActivity(new Intent(this, MyQRCodeActivity.class)
                    .putExtra("extra_qr_code", getIntent().getSerializableExtra("extra_qr_code"))));
            layout.addView(mine);
        }
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            finishWith(data.getData());
        }
    }

    private void finishWith(Uri uri) {
        String text = decode(uri);
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_QR_CODE, text));
        }
        finish();
    }

    private String decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
