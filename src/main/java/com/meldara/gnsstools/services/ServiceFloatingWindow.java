/*
 * Keeps one tiny overlay window attached through WindowManager while the service runs: each start
 * command tries to add it, and onDestroy removes it. floatingView is the only state. It is
 * non-null exactly while the view is attached, which blocks a second add and tells onDestroy
 * whether removal is needed.
 */
package com.meldara.gnsstools.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Adds a 5x5 pixel blue overlay at the top-left corner when the service is started, unless one is
 * already shown.
 */
public class ServiceFloatingWindow extends Service {
    private LinearLayout floatingView;

    public ServiceFloatingWindow() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only through start commands.
        return null;
    }

    private void showFloatingWindow(){
        // Without Android O or later and a granted overlay permission, nothing is added and
        // floatingView stays null, so a later start command tries again.
        if(!(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O&&Settings.canDrawOverlays(this)))return;
        if(floatingView!=null)return;

        WindowManager windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);

        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        linearLayout.setBackgroundColor(Color.BLUE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so the overlay takes no key focus, and touches
        // outside its 5x5 area go to the windows beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
        layoutParams.width = 5;
        layoutParams.height = 5;
        layoutParams.x = 0;
        layoutParams.y = 0;

        windowManager.addView(linearLayout, layoutParams);
        floatingView = linearLayout;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command adds the view only if none is shown. It is removed in onDestroy.
        showFloatingWindow();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Removing only when the field is set avoids calling removeView on a view that was never
        // attached.
        if(floatingView!=null){
            WindowManager windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
            windowManager.removeView(floatingView);
            floatingView = null;
        }
        super.onDestroy();
    }
}
