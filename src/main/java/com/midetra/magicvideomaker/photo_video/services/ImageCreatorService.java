package com.midetra.magicvideomaker.photo_video.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.photo_video.themes.THEMES;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Makes the frames of the theme named by the extra selected_theme from the chosen photos, off the main thread:
 * FRAMES frames of the theme's transition from each photo to the next, saved in the theme's folder. Each path goes
 * into MyApplication.videoImages and the progress to MyApplication.onProgressReceiver, on the main thread. A newer
 * start makes the work of an older one stale: it stops and nothing more of it is reported.
 */
public class ImageCreatorService extends Service {

    public static final int FRAMES = 8;
    private static final int SIZE = 360;
    private static volatile int currentJob;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final int job = ++currentJob;
        final THEMES theme = THEMES.valueOf(intent.getStringExtra("selected_theme"));
        final ArrayList<Uri> photos = new ArrayList<>(MyApplication.selectedImages);
        new Thread() {
            @Override
            public void run() {
                String msg = "Frames ready";
                try {
                    createImages(job, theme, photos);
                } catch (IOException e) {
                    Log.e("ImageCreatorService", e.toString());
                    msg = "Unable to read the photos";
                }
                final String finishMsg = msg;
                report(job, new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.onProgressReceiver.onProgressFinish(finishMsg);
                    }
                });
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    private void createImages(int job, THEMES theme, ArrayList<Uri> photos) throws IOException {
        File dir = FileUtils.getThemeDir(theme.toString());
        dir.mkdirs();
        Bitmap frame = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // One photo alone still makes frames, of its change to itself.
        int transitions = Math.max(photos.size() - 1, 1);
        Bitmap from = loadPhoto(photos.get(0));
        for (int i = 0; i < transitions && job == currentJob; i++) {
            Bitmap to = loadPhoto(photos.get(Math.min(i + 1, photos.size() - 1)));
            for (int f = 0; f < FRAMES; f++) {
                theme.drawTransition(canvas, from, to, f / (float) (FRAMES - 1));
                int number = i * FRAMES + f;
                final File file = new File(dir, String.format(Locale.ENGLISH, "img%04d.jpg", number));
                OutputStream out = new FileOutputStream(file);
                try {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                final float percentage = 100f * (number + 1) / (transitions * FRAMES);
                report(job, new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.videoImages.add(file.getAbsolutePath());
                        MyApplication.onProgressReceiver.onImageProgressFrameUpdate(percentage);
                    }
                });
            }
            from = to;
        }
    }

    /**
     * Runs the report on the main thread, unless a newer start has made this job stale or nothing listens.
     */
    private void report(final int job, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (job == currentJob && MyApplication.onProgressReceiver != null) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Decodes the photo at about the frame's size, cut to its middle square and scaled to fill the frame.
     */
    private Bitmap loadPhoto(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / SIZE);
        options.inJustDecodeBounds = false;
        Bitmap photo = decode(uri, options);
        if (photo == null) {
            throw new IOException("Not an image: " + uri);
        }
        int side = Math.min(photo.getWidth(), photo.getHeight());
        Bitmap square = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
