/*
 * Lets the user pick the photos for a video and hands them on to the preview. The button asks the
 * system for one or more images. The result is copied into the shared
 * MyApplication.selectedImages. The current theme's frame folder and the list of frame paths are
 * emptied, so VideoPreviewActivity, which starts the frame service when that list is empty, makes
 * new frames from the new photos.
 */
package com.midetra.magicvideomaker.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.R;

import java.util.ArrayList;

/**
 * Asks the system for the photos of the video; the chosen ones replace the earlier ones, whose frames are dropped,
 * and the preview opens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * onActivityResult checks for this code, so results of other requests are ignored.
     */
    private static final int PICK_PHOTOS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnSelectPhotos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // EXTRA_ALLOW_MULTIPLE only allows the picker to return several items, which is
                // why both result shapes are read below.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, PICK_PHOTOS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result for another request returns here, so the earlier selection
        // and its frames stay as they were.
        if (requestCode != PICK_PHOTOS || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Several photos come as clip data, a single one as the data.
        ArrayList<Uri> photos = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                photos.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            photos.add(data.getData());
        }
        // A result without any URI is treated like a cancel, so nothing is cleared and the preview
        // is not opened.
        if (photos.isEmpty()) {
            return;
        }
        MyApplication application = (MyApplication) getApplication();
        application.selectedImages.clear();
        application.selectedImages.addAll(photos);
        // Emptying videoImages makes VideoPreviewActivity start ImageCreatorService instead of
        // looping over the old frames, and deleting the folder first removes frame files left from
        // the earlier photos.
        FileUtils.deleteThemeDir(application.getCurrentTheme(this));
        application.videoImages.clear();
        startActivity(new Intent(this, VideoPreviewActivity.class));
    }
}
