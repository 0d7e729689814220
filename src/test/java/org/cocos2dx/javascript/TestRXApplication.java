package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * Robolectric installs the app package unsigned; a device never does. This gives the host the
 * app's signature before RXApplication reads it.
 */
public class TestRXApplication extends RXApplication {

    @Override
    public void onCreate() {
        // Must come before super.onCreate, which reads the signature; set later, that read would
        // find none.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("308201a53082010ea003020102")};
        super.onCreate();
    }
}
