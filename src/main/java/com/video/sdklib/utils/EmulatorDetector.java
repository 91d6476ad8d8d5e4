/*
 * Create the detector with with(), adjust it through the chained setters, then call detect. detect
 * runs the checks on the calling thread and passes the result to the listener. The checks run in
 * order and stop at the first hit: Build field patterns, then the operator name, then the system
 * properties.
 */
package com.video.sdklib.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Tells whether the app runs on an emulator, from the Build fields, the network operator name an
 * emulator reports and, unless turned off, the qemu system properties.
 */
public class EmulatorDetector {

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }

    private final Context context;
    /**
     * When set, logs the result together with the build fingerprint.
     */
    private boolean isDebug;
    /**
     * On by default; false skips the system property step.
     */
    private boolean isCheckQumeProps = true;

    private EmulatorDetector(Context context) {
        this.context = context;
    }

    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector(context);
    }

    public EmulatorDetector setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    public EmulatorDetector setCheckQumeProps(boolean isCheckQumeProps) {
        this.isCheckQumeProps = isCheckQumeProps;
        return this;
    }

    public void detect(OnEmulatorDetectorListener listener) {
        // Synchronous: onResult is called before detect returns.
        listener.onResult(isEmulator());
    }

    private boolean isEmulator() {
        boolean result = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("vbox86")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the telephony service, and is skipped when the system returns none.
        if (!result && telephony != null) result = "Android".equals(telephony.getNetworkOperatorName());
        if (!result && isCheckQumeProps) {
            String hardware = getProp("ro.hardware");
            // Any one of these property values counts as an emulator.
            result = "1".equals(getProp("ro.kernel.qemu")) || "goldfish".equals(hardware) || "ranchu".equals(hardware);
        }
        if (isDebug) Log.d("EmulatorDetector", "isEmulator=" + result + " " + Build.FINGERPRINT);
        return result;
    }

    private static String getProp(String name) {
        try {
            // SystemProperties is hidden from apps, so it is reached by reflection; any failure
            // gives an empty string, which matches none of the checks.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, name);
        } catch (Exception e) {
            return "";
        }
    }
}
