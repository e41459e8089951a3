package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad service's banner: its size sets the strip's height; the unit id is unused. */
public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        setMinimumHeight(Math.round(size.getHeight() * getResources().getDisplayMetrics().density));
    }

    /**
     * The id is ignored here. The SDK's AdView keeps it as the unit that ads load from.
     */
    public void setAdUnitId(String adUnitId) {
    }
}
