/*
 * Plays the frames of the video as a preview and holds the controls for themes, colour effects and
 * the caption's colour and font. onCreate fills the horizontal lists and the effect grid, then
 * registers this activity as MyApplication.onProgressReceiver. If no frames exist yet, it starts
 * ImageCreatorService; otherwise it starts the loop at once. Progress reports move the bar, and
 * onProgressFinish starts showNextFrame, which shows one frame path after another and posts itself
 * again. reset and onDestroy stop that loop, and onDestroy also drops the registration.
 */
package com.midetra.magicvideomaker.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.adapter.PImageAdapter;
import com.midetra.magicvideomaker.adapter.TextColorAdapter;
import com.midetra.magicvideomaker.adapter.TextFontAdapter;
import com.midetra.magicvideomaker.global.Global;
import com.midetra.magicvideomaker.photo_video.OnProgressReceiver;
import com.midetra.magicvideomaker.photo_video.adapters.MoviewThemeAdapter;
import com.midetra.magicvideomaker.photo_video.services.ImageCreatorService;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the frames of the video in turn once they are made, with the themes, the effects, and a caption with
 * its colour and font.
 */
public class VideoPreviewActivity extends AppCompatActivity implements OnProgressReceiver,
        TextColorAdapter.OnrvtextcolorItemClick, TextFontAdapter.OnrvtextfontItemClick {

    // The positions of PImageAdapter that have an effect.
    private static final int EFFECTS = 19;
    /**
     * Milliseconds between frames, about 10 per second, so one transition of
     * ImageCreatorService.FRAMES = 8 frames plays in roughly 0.8 s.
     */
    private static final int FRAME_DELAY = 100;

    /**
     * The fields read through this instance are static, so it shares the running application's
     * state, and getCurrentTheme is always given this activity as its context.
     */
    private MyApplication application = new MyApplication();
    private ImageView ivPreview;
    private EditText etCaption;
    private ProgressBar pbProgress;
    private PImageAdapter effectAdapter;
    private TextColorAdapter textColorAdapter;
    private TextFontAdapter textFontAdapter;
    private String[] textColors;
    private String[] textFonts;

    /**
     * Created while the activity is built on the main thread, so showNextFrame runs on that thread
     * and may touch the views.
     */
    private final Handler handler = new Handler();
    /**
     * Index of the next frame to show; it can grow past the list and is wrapped to a valid index
     * before each use.
     */
    private int frame;
    private final Runnable showNextFrame = new Runnable() {
        @Override
        public void run() {
            // When there are no frames, the loop stops without posting again, and only a later
            // onProgressFinish starts it anew.
            if (!application.videoImages.isEmpty()) {
                // The modulo keeps the index valid even if the list length has changed since the
                // last run: with 16 frames, index 16 wraps back to frame 0.
                frame = frame % application.videoImages.size();
                ivPreview.setImageBitmap(BitmapFactory.decodeFile(application.videoImages.get(frame++)));
                // Posting itself again is what keeps the loop running, so removeCallbacks on this
                // Runnable is enough to stop it.
                handler.postDelayed(this, FRAME_DELAY);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ivPreview = findViewById(R.id.ivPreview);
        etCaption = findViewById(R.id.etCaption);
        pbProgress = findViewById(R.id.pbProgress);

        showInRow(R.id.rvThemes, new MoviewThemeAdapter(this));

        effectAdapter = new PImageAdapter(this, new ArrayList<>(Collections.nCopies(EFFECTS, R.drawable.effect_thumb)));
        GridView gvEffects = findViewById(R.id.gvEffects);
        gvEffects.setAdapter(effectAdapter);
        gvEffects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged makes the grid redraw, so the newly selected position is
                // shown.
                effectAdapter.selectedPosition(position);
                effectAdapter.notifyDataSetChanged();
                // The thumbnail holds the effect of its position.
                ivPreview.setColorFilter(((ImageView) view.findViewById(R.id.effect_thumb)).getColorFilter());
            }
        });

        // The arrays are kept so the click callbacks can map a position back to its entry. Each
        // colour must be a string Color.parseColor accepts, such as "#FF0000", or the click throws
        // IllegalArgumentException.
        textColors = getResources().getStringArray(R.array.text_colors);
        textColorAdapter = new TextColorAdapter(this, this, textColors);
        showInRow(R.id.rvColors, textColorAdapter);

        // Each font entry is used as a path inside the app's assets by Typeface.createFromAsset.
        textFonts = getResources().getStringArray(R.array.text_fonts);
        textFontAdapter = new TextFontAdapter(this, this, textFonts);
        showInRow(R.id.rvFonts, textFontAdapter);

        // Registering before the service starts means its first reports reach this activity. The
        // service's report skips any update posted while no receiver is set.
        application.onProgressReceiver = this;
        // An empty list means the current photos have no frames yet, which is the state
        // MainActivity leaves. Otherwise the frames made earlier are reused without running the
        // service again.
        if (application.videoImages.isEmpty()) {
            Intent intent = new Intent(this, ImageCreatorService.class);
            intent.putExtra("selected_theme", application.getCurrentTheme(this));
            startService(intent);
        } else {
            // With a null message no toast is shown; the call only fills the bar and starts the
            // loop.
            onProgressFinish(null);
        }
    }

    private void showInRow(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(id);
        // The third argument, false, keeps the first item at the left.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onImageProgressFrameUpdate(float percentage) {
        // The cast drops the fraction: after 3 of 16 frames the service sends 18.75 and the bar
        // shows 18.
        pbProgress.setProgress((int) percentage);
    }

    @Override
    public void onVideoProgressFrameUpdate(float percentage) {
        pbProgress.setProgress((int) percentage);
    }

    @Override
    public void onProgressFinish(String msg) {
        if (msg != null) {
            Global.shortToast(this, msg);
        }
        // Set to full here because the reuse path in onCreate reaches this without any progress
        // updates.
        pbProgress.setProgress(100);
        // Removing any pending run first keeps a single loop; two posted copies would each advance
        // the frame and double the speed.
        handler.removeCallbacks(showNextFrame);
        handler.post(showNextFrame);
    }

    /**
     * Stops the preview and clears it for the frames of a new theme.
     */
    public void reset() {
        // Stops the loop, and setting frame to 0 makes the next onProgressFinish start from the
        // first frame.
        handler.removeCallbacks(showNextFrame);
        frame = 0;
        ivPreview.setImageDrawable(null);
        pbProgress.setProgress(0);
    }

    /**
     * Each call loads a new interstitial. It is shown from onAdLoaded, so it appears as soon as it
     * is ready, and a load that fails shows nothing.
     */
    public void showAdsViaTheme() {
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
    }

    @Override
    public void OnTextColorItemClick(int position) {
        etCaption.setTextColor(Color.parseColor(textColors[position]));
        // The adapter is given the colour string itself, not the position, so it can mark the
        // chosen entry.
        textColorAdapter.selectColor(textColors[position]);
    }

    @Override
    public void OnTextFontItemClick(int position) {
        etCaption.setTypeface(Typeface.createFromAsset(getAssets(), textFonts[position]));
        textFontAdapter.selectFont(textFonts[position]);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(showNextFrame);
        // Only clears the registration if it is still this activity, so a newer preview that has
        // registered keeps its updates.
        if (application.onProgressReceiver == this) {
            application.onProgressReceiver = null;
        }
        super.onDestroy();
    }
}
