/*
 * Hosts four sticker grid activities as tabs, shows a banner ad when a network is available, and
 * requests an entry interstitial at most once per process. onCreate builds and colours the tabs,
 * and onTabChanged recolours them on each switch so only the current tab has the lighter selected
 * colour. The static isEnterShown flag is shared across instances, so recreating the activity does
 * not request the entry ad again.
 */
package com.selnonor.emostickers.funny;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.Ads.Admob_ads;
import com.Ads.HelperTools;
import com.Ads.adsIDs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressWarnings("deprecation")
public class TabHostActivity extends TabActivity implements TabHost.OnTabChangeListener {
    TabHost tabHost;
    private long lastPressTime = 0;
    AdView adView;
    public static Boolean isEnterShown = false;
    Admob_ads ads_enter;
    Admob_ads ads_exit;

    @SuppressWarnings("static-access")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, otherwise Android throws. Here it
        // runs even before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_host);
        // Without a connection the banner view is hidden and no ad request is made.
        if (HelperTools.isNetworkConnected(TabHostActivity.this)) {

            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView = findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }
        AppRater.app_launched(this, this);
        // A failure in the ad setup is logged, and tab building still runs.
        try {
            initAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Resources res = getResources(); // Resource object to get Drawables
        tabHost = getTabHost();        //Get TabHost
        tabHost.setOnTabChangedListener(this);
        Intent intent;                // Reusable Intent for each tab

        intent = new Intent().setClass(this, AlienGrid.class);

        // The four tabs share the tag "Fav", so this code addresses them by index: 0 is AlienGrid,
        // then CourageGrid, GumballGrid and HelloKittyGrid.
        TabHost.TabSpec spec = tabHost.newTabSpec("Fav")
                .setIndicator("", res.getDrawable(R.drawable.brown))
                .setContent(intent);
        tabHost.addTab(spec);

        // Do the same for the other tabs
        intent = new Intent().setClass(this, CourageGrid.class);
        spec = tabHost.newTabSpec("Fav")
                .setIndicator("", res.getDrawable(R.drawable.courage))
                .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, GumballGrid.class);
        spec = tabHost.newTabSpec("Fav")
                .setIndicator("", res.getDrawable(R.drawable.gumball))
                .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, HelloKittyGrid.class);
        spec = tabHost.newTabSpec("Fav")
                .setIndicator("", res.getDrawable(R.drawable.hellokitty))
                .setContent(intent);
        tabHost.addTab(spec);

        // Colours every indicator as unselected and then the first one as selected, matching what
        // onTabChanged does for later switches.
        tabHost.setCurrentTab(0);
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#9ec0f4"));// unselected

        }
        tabHost.getTabWidget().setCurrentTab(0);
        tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#d1e1fa")); // selected

    }


    @Override
    public void onTabChanged(String tabId) {
        // Every indicator is reset before getCurrentTab() is highlighted, so exactly one tab shows
        // the selected colour after each change.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#9ec0f4")); //unselected

        }
        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#d1e1fa")); // selected
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.action_bar, menu);
        return true;
    }

    private void initAds() {
        // Without a network the flag stays false, so a later creation of this activity can still
        // try to request the entry ad.
        if (HelperTools.isNetworkConnected(TabHostActivity.this) && isEnterShown == false) {
            ads_enter = new Admob_ads(this);
            ads_enter.admob_interstitialAd_Enter(this, adsIDs.admob_inter);
            isEnterShown = true;
        }
    }

    @Override
    protected void onDestroy() {
        // ads_enter is null when initAds skipped the ad, so it is released only if it was created.
        if (ads_enter != null) {
            ads_enter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
