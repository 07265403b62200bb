// Stand-in for Google Mobile Ads' AdListener (not served by Maven Central; no ad service here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
