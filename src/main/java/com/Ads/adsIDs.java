package com.Ads;

public class adsIDs {
    // Google's sample interstitial unit id
    public static final String admob_inter = "ca-app-pub-3940256099942544/1033173712";
}
