// Stand-in for the Facebook Audience Network SDK's banner: no network; a loaded banner is a plain box with the word "Ad"; destroy empties it.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void loadAd() {
        setGravity(Gravity.CENTER);
        setHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.parseColor("#ffe082"));
        setTextColor(Color.BLACK);
        setText("Ad");
    }

    public void destroy() {
        setText(null);
        setBackground(null);
    }
}
