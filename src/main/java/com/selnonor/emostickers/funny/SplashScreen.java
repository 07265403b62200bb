/*
 * Shows the splash layout, and SPLASH_TIME (1500 ms) later a Handler on the main looper starts
 * TabHostActivity and finishes the splash, so Back won't return to it.
 */
package com.selnonor.emostickers.funny;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity {
    static final int SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, TabHostActivity.class));
                finish();
            }
        }, SPLASH_TIME);
    }
}
