/*
 * Host, Group and Tabs only extend Robolectric's base shadows, and Spec extends nothing. NoSandbox
 * alone has an @Implementation, answering false for every intent passed to
 * isSdkSandboxActivityIntent.
 */
package com.selnonor.emostickers.funny;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

// Host set-up: shadows that implement nothing, so that Robolectric runs the real TabHost and its tab activities.
public class RealTabHost {
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends ShadowActivity {
    }

    /**
     * The target is a hidden platform class, so it is named by string with isInAndroidSdk = false
     * rather than by a class literal.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandbox {
        @Implementation
        public static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
