/*
 * Boots the app the way a device would and records where it lands. It starts the StandInServer
 * servers and launches the package's launcher intent. For a fixed number of turns it then builds
 * whatever activity the current one started, running real time and the main looper's clock side by
 * side. The last activity built, plus any dialog still showing, is reported twice: as the shown
 * texts of its view tree printed to standard output, and as a PNG drawn from its decor view.
 */
package com.bravador.dfzmap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric is the host. Starts the stand-in servers, launches the
 * manifest's launcher activity as Android would, follows the activities it starts while the main
 * looper runs, then prints the screen reached and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.startForApp();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // Forty turns of 100 ms give the app about four seconds on both clocks. An activity
        // started on the last turn is never built, and the activity reported is the last one that
        // was built.
        for (int i = 0; i < 40; i++) {
            if (intent != null) {
                // The component's class name is loaded and cast to an Activity type; setup() runs
                // create, start and resume so the views exist before the looper turns.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, intent).setup().get();
            }
            // Sleeping in real time lets the background threads finish first; the looper's clock
            // is then advanced by the same 100 ms so tasks that have come due run.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric's getNextStartedActivity consumes the intent and returns null when
            // nothing was started, so on such a turn the current activity stays as it is.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only while it is still showing; a latest dialog that was dismissed is
        // ignored for both the text and the picture.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        StringBuilder screen = new StringBuilder("Screen: " + activity.getClass().getName());
        collectTexts(activity.getWindow().getDecorView(), screen);
        if (dialogView != null) {
            screen.append("\nDialog: ").append(dialog.getClass().getName());
            collectTexts(dialogView, screen);
        }
        System.out.println(screen);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the PNG matches the activity's
        // window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogView != null) {
            // Centres the dialog over the screen: a 900 by 600 dialog over a 1080 by 1920 root is
            // drawn shifted 90 right and 660 down.
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The path is relative to the working directory, so a target folder must already exist
        // there or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Pre-order walk of the view tree that appends each non-empty text on its own indented line,
     * parents before children.
     */
    private static void collectTexts(View view, StringBuilder screen) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and other TextView subclasses are included too; an empty text adds no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
