// Stand-in for Snap Kit's SnapUtils (Snapchat Kit core, not served on any registry).
package com.snapchat.kit.sdk.util;

import android.content.pm.PackageManager;

public class SnapUtils {

    /** Whether the package is installed, as the PackageManager knows it. */
    public static boolean isSnapchatInstalled(PackageManager packageManager, String packageName) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
