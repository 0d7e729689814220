/*
 * Application subclass with multidex support. It keeps itself in a static field for global access
 * and, at startup, logs a Base64 SHA digest of each signing certificate of a fixed package name,
 * in key hash form.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.multidex.MultiDexApplication;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RXApplication extends MultiDexApplication {
    private static RXApplication application;

    /**
     * Returns null until onCreate has run.
     */
    public static RXApplication getInstance() {return application;}

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        {
            // A missing package or digest algorithm is caught and ignored, so startup continues
            // without the log.
            try {
                // Add code to print out the key hash
                PackageInfo info =getPackageManager().getPackageInfo(
                        "com.riceball.gppr",
                        PackageManager.GET_SIGNATURES);

                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    String hash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                    SDKWrapper.n7jlog("KeyHash:" + hash);
                }
            } catch (PackageManager.NameNotFoundException e) {
            } catch (NoSuchAlgorithmException e) {
            }
        }
    }
}
