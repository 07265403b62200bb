/*
 * Each admob_interstitialAd_Enter call puts a new ad for the given unit id into the one shared
 * field and starts its load. The load callback and onDestroy both act on that field, not on a
 * captured ad.
 */
package com.Ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// Interstitial ads: loads one and shows it as soon as it has loaded.
public class Admob_ads {
    Context context;
    InterstitialAd interstitialAd;

    public Admob_ads(Context context) {
        this.context = context;
    }

    public void admob_interstitialAd_Enter(Activity activity, String id) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(id);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Once onDestroy has cleared the field, a load that finishes later shows nothing.
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void onDestroy() {
        interstitialAd = null;
    }
}
