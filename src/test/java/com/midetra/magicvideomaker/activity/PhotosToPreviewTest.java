/*
 * Drives the flow from the main screen's photo picker to the preview. The picker intent is
 * checked, a cancelled pick must start nothing, and then two solid-colour JPEGs are returned. The
 * preview is built from the intent that the main screen starts. makeFrames runs the started
 * ImageCreatorService by hand and polls the progress bar until it reaches 100, after which
 * MyApplication.videoImages must hold FRAMES paths. The tests check that the frames go from the
 * red photo to the blue one. They also check that picking another theme clears and rebuilds the
 * frames, while tapping the chosen theme again starts nothing.
 */
package com.midetra.magicvideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.photo_video.services.ImageCreatorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosToPreviewTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Set only by openPreviewOfTwoPhotos, which the other helpers need to have run first.
     */
    private VideoPreviewActivity preview;

    private Uri photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A single flat colour keeps the centre pixel close to that colour despite the lossy JPEG,
        // so the later checks use thresholds and not exact values.
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    /** Runs the service that the app started last and waits for its frames. */
    private void makeFrames(String theme) throws Exception {
        // getNextStartedService takes the recorded intent off the queue, so each call sees the
        // next service started.
        Intent intent = shadowOf(context).getNextStartedService();
        assertEquals(theme, intent.getStringExtra("selected_theme"));
        // Robolectric does not run started services by itself, so the test builds the service with
        // that intent and calls startCommand (flags 0, start id 1).
        Robolectric.buildService(ImageCreatorService.class, intent).create().startCommand(0, 1);
        ProgressBar progress = preview.findViewById(R.id.pbProgress);
        // Up to 200 rounds of 50 ms, about 10 s of real time, stopping early at 100. Each round
        // sleeps and then idles the main looper, so work the looper does not run has time to
        // finish and its posted updates reach the bar.
        for (int i = 0; i < 200 && progress.getProgress() < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(100, progress.getProgress());
        assertEquals(ImageCreatorService.FRAMES, MyApplication.videoImages.size());
    }

    private int shownColor() {
        // Assumes the preview shows a BitmapDrawable; an empty preview throws here.
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.ivPreview)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private void openPreviewOfTwoPhotos() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnSelectPhotos).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick with no data must not start any activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent chosen = new Intent();
        // Two URIs in one ClipData, as a multiple-select picker returns them: red first, then
        // blue.
        ClipData clipData = ClipData.newRawUri("photos", photo("red.jpg", Color.RED));
        clipData.addItem(new ClipData.Item(photo("blue.jpg", Color.BLUE)));
        chosen.setClipData(clipData);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, chosen);
        // Built from the intent the main screen started, so its extras reach the preview.
        preview = Robolectric.buildActivity(VideoPreviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void chosenPhotosBecomeFramesShownInTurn() throws Exception {
        openPreviewOfTwoPhotos();
        makeFrames("Fade");
        // The frames are stored in a directory ending in themes/Fade.
        assertTrue(new File(MyApplication.videoImages.get(0)).getParent().endsWith("themes/Fade"));

        // The frames run from the first photo to the second.
        assertTrue(Color.red(shownColor()) > 200 && Color.blue(shownColor()) < 50);
        // Moves the looper clock on by 100 ms for each frame after the first, so the preview
        // reaches the last frame. If FRAMES were 30, that would be 2900 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100 * (ImageCreatorService.FRAMES - 1)));
        assertTrue(Color.blue(shownColor()) > 200 && Color.red(shownColor()) < 50);
    }

    @Test
    public void anotherThemeMakesItsFramesAgain() throws Exception {
        openPreviewOfTwoPhotos();
        makeFrames("Fade");
        File fadeDir = new File(MyApplication.videoImages.get(0)).getParentFile();
        RecyclerView themes = preview.findViewById(R.id.rvThemes);

        // Tapping row 1 picks the second theme, which at once empties the frames and the preview
        // image and stores "Slide".
        themes.getChildAt(1).findViewById(R.id.clickableView).performClick();
        assertTrue(MyApplication.videoImages.isEmpty());
        assertNull(((ImageView) preview.findViewById(R.id.ivPreview)).getDrawable());
        // A new MyApplication instance reads the stored theme through the context, so it sees the
        // change.
        assertEquals("Slide", new MyApplication().getCurrentTheme(context));
        makeFrames("Slide");
        // Once the Slide frames are made, the Fade frames' directory no longer exists.
        assertFalse(fadeDir.exists());
        // ShadowDialog reports the most recently created dialog, which must still be showing after
        // the frames are rebuilt.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < themes.getChildCount(); i++) {
            // Only the selected theme's checkbox is ticked.
            assertEquals(i == 1, ((CheckBox) themes.getChildAt(i).findViewById(R.id.cbSelect)).isChecked());
        }

        themes.getChildAt(1).findViewById(R.id.clickableView).performClick();
        // Tapping the theme already chosen starts no service and keeps both the frames and the
        // progress.
        assertNull(shadowOf(context).getNextStartedService());
        assertEquals(ImageCreatorService.FRAMES, MyApplication.videoImages.size());
        assertNotEquals(0, ((ProgressBar) preview.findViewById(R.id.pbProgress)).getProgress());
    }
}
