/*
 * Shows a layout holding a native express ad view, and asks it to load one ad with a default
 * request as soon as the screen is created.
 */
package com.brarolio.sixgbrambooster.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brarolio.sixgbrambooster.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Screen opened from the top bar's ads row; it shows a native ad.
 */
public class TopActionbarAdsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topactionbar_ads);

        // The cast needs the layout's adView to be a NativeExpressAdView.
        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
