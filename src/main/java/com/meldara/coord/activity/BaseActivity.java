/*
 * Makes each subclass screen fullscreen and untitled, and applies a screen orientation and
 * keep-screen-on setting read from the launching intent. Every intent started through
 * startActivity or startActivityForResult gets both settings copied into it, so a chain of
 * subclass activities shares one orientation and keep-on choice.
 */
package com.meldara.coord.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
class BaseActivity extends AppCompatActivity {
    /**
     * 屏幕方向
     */
    protected int screenOrientation = 0;

    /**
     * 是否一直保持屏幕状态
     */
    protected boolean isScreenKeepOn = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate and any setContentView in subclasses.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The field's initial value is the fallback, so an intent without these extras gives
        // portrait (0) and no keep-on.
        screenOrientation = getIntent().getIntExtra("extra_screen_orientation", screenOrientation);
        isScreenKeepOn = getIntent().getBooleanExtra("extra_screen_on", isScreenKeepOn);

        // 0: portrait, 1: landscape, 2: sensor
        switch (screenOrientation) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            // Any code outside 0–2, e.g. 7, falls back to portrait like 0.
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The flag is cleared only when it was added in onResume.
        if (isScreenKeepOn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume rather than once in onCreate, so the window flag always matches
        // the current isScreenKeepOn value.
        if (isScreenKeepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // The extras written here are the ones onCreate reads, so the started activity inherits
        // this activity's settings.
        intent.putExtra("extra_screen_orientation", screenOrientation);
        intent.putExtra("extra_screen_on", isScreenKeepOn);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra("extra_screen_orientation", screenOrientation);
        intent.putExtra("extra_screen_on", isScreenKeepOn);
        super.startActivityForResult(intent, requestCode);
    }
}
