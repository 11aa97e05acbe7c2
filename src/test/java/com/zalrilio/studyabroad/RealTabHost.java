/*
 * Three empty Robolectric shadows, bound by their @Implements annotations to TabHost, its TabSpec
 * and the SDK sandbox authority.
 */
package com.zalrilio.studyabroad;

import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadows keep tabs as records and never start a tab's activity; these
 * empty shadows replace them so that the real TabHost runs HomePageActivity's tabs.
 */
public class RealTabHost {

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /** Starting an activity in-process asks whether it is an SDK sandbox activity; here none is. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class SandboxAuthority {
        /**
         * Returns false for every intent, so each tab's activity starts as an ordinary one.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
