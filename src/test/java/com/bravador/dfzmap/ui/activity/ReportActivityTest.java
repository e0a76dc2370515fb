/*
 * OpinionActivity and ReportActivity are checked through the shared submitChecks: snackbar
 * messages for a missing phone, an invalid phone and missing text, then a success toast and a
 * finish about three seconds later on the main looper. The report test first needs a category from
 * the spinner. It also picks a photo after the storage-permission dialog, by answering the pick
 * intent with a PNG written to the cache directory.
 */
package com.bravador.dfzmap.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravador.dfzmap.AppTest;
import com.dianfengzekeji.aoweimap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Feedback (OpinionActivity) and report (ReportActivity): checked forms with a simulated submit. */
public class ReportActivityTest extends AppTest {

    @Test
    public void feedbackChecksPhoneThenTextAndSubmits() {
        ActivityController<OpinionActivity> controller = Robolectric.buildActivity(OpinionActivity.class).setup();
        // Checks the page title before the form checks run.
        assertEquals("意见反馈", ((TextView) controller.get().findViewById(R.id.tvTitle)).getText().toString());
        submitChecks(controller.get(), "请输入联系人手机号", "请输入反馈内容");
        assertEquals("提交成功，谢谢您的反馈！", getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void reportNeedsACategoryAndPicksAPhotoAfterThePermissionDialog() throws Exception {
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class).setup();
        ReportActivity activity = controller.get();
        Spinner spinner = activity.findViewById(R.id.spinner);
        // Six spinner entries are expected; committing before choosing a category gives the
        // choose-report-type toast.
        assertEquals(6, spinner.getCount());
        activity.findViewById(R.id.btCommit).performClick();
        assertEquals("请选择举报类型", getTextOfLatestToast());
        // Choosing index 2 gets later commits past the category check.
        spinner.setSelection(2);

        activity.findViewById(R.id.rlAddPhoto).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("打开相册需要获取存储权限，否则无法打开本地相册", ((TextView) ask.findViewById(R.id.text1)).getText().toString());
        // Permissions are granted before OK is tapped, so the pick can go ahead without a system
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ask.findViewById(R.id.bt_ok).performClick();
        // Idling runs work posted by the OK click before the test looks for the pick intent.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // An 8x8 PNG is written to the cache directory, and its file URI is returned as the picked
        // image.
        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        BitmapDrawable photo = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.photoImage)).getDrawable();
        // The shown bitmap must have been decoded from that file's path.
        assertEquals(image.getPath(), shadowOf(photo.getBitmap()).getCreatedFromPath());

        submitChecks(activity, "请输入手机号码", "请输入举报内容");
        // Only the start is compared because the toast text goes on past it.
        assertTrue(getTextOfLatestToast().startsWith("提交成功，我们会认真核实您的举报信息"));
        controller.pause().stop().destroy();
    }

    /** Empty phone, a phone that is no number, empty text, then the complete form is sent. */
    private static void submitChecks(Activity activity, String noPhone, String noText) {
        TextView phone = activity.findViewById(R.id.phoneEditText);
        // Each commit waits for its own message, so the checks run in the order the form tests
        // them: phone presence, phone format, then text.
        commit(activity, noPhone);
        // Letters make the phone fail the format check even though the field is not empty.
        phone.setText("tel:abc");
        commit(activity, "请输入正确的手机号码");
        phone.setText("13912345678");
        commit(activity, noText);
        ((TextView) activity.findViewById(R.id.remarkEditText)).setText("内容");
        // The finish is delayed: the page is still open right after the click and finishing once 3
        // seconds of looper time have passed.
        activity.findViewById(R.id.btCommit).performClick();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }

    /** Clicks submit; the snackbar then shows the message. */
    private static void commit(Activity activity, String message) {
        // Each click is followed by a wait for the exact text, so a snackbar left from an earlier
        // commit only satisfies the wait if its message is the same.
        activity.findViewById(R.id.btCommit).performClick();
        waitFor(() -> {
            // The snackbar text view comes from the Material library's ids and is searched in the
            // whole decor view; it is null until a snackbar has been shown.
            TextView snackbar = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            return snackbar != null && message.equals(snackbar.getText().toString());
        });
    }
}
