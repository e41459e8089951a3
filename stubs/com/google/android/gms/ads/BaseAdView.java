package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ad service's banner view, which this device lacks: a plain grey strip that
 * loads nothing.
 */
public class BaseAdView extends View {
    public BaseAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Loads nothing here, unlike the SDK, which requests an ad and shows it in the view.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
