/*
 * Starts the app from its launcher entry and keeps the main looper running for a set wall-clock
 * time. Each time the tracked activity starts another activity, that new one is built and tracked
 * instead. At the end, the program prints and renders whichever activity was tracked last. The
 * statics are reset first so the launch sees a new process and a seeded server.
 */
package com.belmevan.iconnect365;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app" for a person: not a test (surefire's default includes skip it), run it with
 *   mvn -q test -Dtest=RunApp [-Dapp.seconds=5]
 * It starts the server stand-in with its seed (the build points the app's settings at it),
 * launches the manifest's LAUNCHER activity under Robolectric, lets the main looper run, and
 * follows the activities it starts; then it prints the visible view tree of the last one and
 * writes target/screenshots/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Test
    public void run() throws Exception {
        TestApp.freshStart();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the view tree is attached
        // and can be laid out.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

        // The deadline is in milliseconds: -Dapp.seconds=5 gives now plus 5000, and the default is
        // 3000. The do-while runs at least one pass even when the time is zero.
        long until = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 3);
        do {
            shadowOf(getMainLooper()).idle();
            // The sleep gives background threads, such as network responses, time to post their
            // results before the next idle.
            Thread.sleep(20);
            // This takes the oldest intent the tracked activity started, one per pass, so any
            // further starts are picked up on later passes.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                cls = nextCls;
                // The old activity stays alive and is never paused or destroyed. Intents it
                // started that are not yet taken are dropped, since only the new activity is
                // polled from here on.
                activity = Robolectric.buildActivity(cls, next).setup().get();
            }
        } while (System.currentTimeMillis() < until);

        View root = activity.getWindow().getDecorView();
        // Sizes are in pixels, and under the xhdpi qualifier one dp is two pixels.
        System.out.println("Started " + cls.getName() + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
        dump(root, "");
        // createBitmap throws when the width or height is zero, so a root that was never laid out
        // fails here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory unless app.screenshotDir gives another
        // one.
        File dir = new File(System.getProperty("app.screenshotDir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, "app.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints depth-first with two spaces per level. A view that is not VISIBLE is skipped along
     * with its whole subtree, because the method returns before recursing.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids that do not come from resources, such as generated ones, throw here, and the
                // name is then left out.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        // This covers every TextView subclass, such as buttons and edit fields, and leaves out
        // empty text.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
