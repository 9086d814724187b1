/*
 * Loads the Hind font in four weights from the app's assets fonts folder. Each call builds a new
 * Typeface from the asset file and nothing is cached, so callers that reuse a font should keep it.
 */
package com.midetra.magicvideomaker.global;

import android.content.Context;
import android.graphics.Typeface;

public class Typefaces {


    public static Typeface boldFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"fonts/Hind-Bold.ttf");
    }

    public static Typeface lightFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"fonts/Hind-Light.ttf");
    }

    public static Typeface regularFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"fonts/Hind-Regular.ttf");
    }

    public static Typeface mediumFont(Context context){
        return Typeface.createFromAsset(context.getAssets(),"fonts/Hind-Medium.ttf");
    }
}
