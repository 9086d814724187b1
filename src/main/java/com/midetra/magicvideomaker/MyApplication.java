package com.midetra.magicvideomaker;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.midetra.magicvideomaker.global.SharedPreference;
import com.midetra.magicvideomaker.photo_video.OnProgressReceiver;
import com.midetra.magicvideomaker.photo_video.themes.THEMES;

import java.io.File;
import java.util.ArrayList;

/**
 * The state of the video being made. It is static, so that every instance shares it: MoviewThemeAdapter
 * makes its own instance with new.
 */
public class MyApplication extends Application {

    private static final String PREFERENCES = "THEME_PREFERENCE";

    public static THEMES selectedTheme = THEMES.values()[0];
    // Paths of the frame files made so far, in order.
    public static final ArrayList<String> videoImages = new ArrayList<>();
    public static final ArrayList<Uri> selectedImages = new ArrayList<>();
    public static OnProgressReceiver onProgressReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        FileUtils.mainDir = new File(getFilesDir(), "themes");
        selectedTheme = THEMES.valueOf(getCurrentTheme(this));
    }

    public void setCurrentTheme(Context context, String theme) {
        SharedPreference.CreatePreferences(context, PREFERENCES);
        SharedPreference.SavePreferences("sCURRENT_THEME", theme);
    }

    public String getCurrentTheme(Context context) {
        String theme = SharedPreference.GetPreferences(context, PREFERENCES, "sCURRENT_THEME");
        return theme != null ? theme : THEMES.values()[0].toString();
    }
}
