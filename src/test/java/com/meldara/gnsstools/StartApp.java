/*
 * Builds the launcher activity named by the package manager's launch intent and idles the main
 * looper so work posted during setup runs. Each screen it reaches goes to show, which prints the
 * visible text through the recursive printText and then draws the decor view into a PNG. The
 * screen property chooses a second step: a run of digits goes to switchFragment by reflection, any
 * other non-empty value is loaded as a class and started from the launcher, and the empty default
 * stops after the first screen.
 */
package com.meldara.gnsstools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the host's part only. Robolectric creates App and the manifest's launcher activity as Android
 * would, the permissions the manifest asks for are granted, and the screen's visible text is printed and its
 * picture saved under target/screens/. With -Dscreen=N it then opens menu position N the way the side menu
 * does (MainActivity.switchFragment(int)); with -Dscreen=a.Class it starts that activity from the launcher.
 * Run: mvn -q test -Dtest=StartApp [-Dscreen=...] (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = HostServices.grant(false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException here if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();
        show(main, "main");

        String screen = System.getProperty("screen", "");
        // Only plain digits take this branch, so a value such as "-1" falls through to
        // Class.forName and fails with ClassNotFoundException.
        if (screen.matches("\\d+")) {
            launcher.getMethod("switchFragment", int.class).invoke(main, Integer.parseInt(screen));
            ShadowLooper.idleMainLooper();
            show(main, "menu-" + screen);
        } else if (!screen.isEmpty()) {
            // Under Robolectric startActivity only records the intent, so the recorded intent is
            // taken back and built into a controller by hand.
            main.startActivity(new Intent(main, Class.forName(screen)));
            Intent started = shadowOf(main).getNextStartedActivity();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
            Activity opened = c.setup().get();
            ShadowLooper.idleMainLooper();
            // The file is named after the simple class name, so a.b.Setup gives Setup.png; a name
            // without a dot has lastIndexOf -1 and is kept whole.
            show(opened, screen.substring(screen.lastIndexOf('.') + 1));
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getName() + " (" + name + ") ===");
        printText(root);
        // Exact measure specs make the picture 720 by 1280 whatever display the run simulates.
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getPath());
    }

    private static void printText(View view) {
        // Returning here skips the whole subtree, since a view that is not visible hides its
        // children too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and whitespace-only text is skipped, and printed text is trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
