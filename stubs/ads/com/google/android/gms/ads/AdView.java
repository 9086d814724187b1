// Stand-in for the Google Mobile Ads SDK's banner: no network; a loaded banner is a plain box with the word "Ad"; destroy empties it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#ffe082"));
        setTextColor(Color.BLACK);
        setText("Ad");
    }

    public void destroy() {
        setText(null);
        setBackground(null);
    }
}
