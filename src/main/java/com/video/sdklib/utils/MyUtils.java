/*
 * Static helpers for the SDK, most of them reaching the app through SdkManager.application rather
 * than a passed Context. They cover process and task checks, a locale country test, Glide cache
 * clearing, time and day-gap formatting, SharedPreferences storage of ints, status bar height, a
 * Play Store link, RenderScript blurs of bitmaps or views, and a VPN interface check. Nothing is
 * kept between calls except the preference files and Glide's caches.
 */
package com.video.sdklib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.video.baselibrary.utils.DisplayUtils;
import com.video.sdklib.SdkManager;
import com.video.sdklib.glide.GlideApp;

import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

public class MyUtils {

    //图片压缩比例
    private static final float BITMAP_SCALE = 0.6f;
    /**
     * Finds this process by matching its pid in the running-process list and returns that entry's
     * name; returns "" when the service, the list or a match is missing.
     */
    public static String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        if(mActivityManager==null)
            return "";
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }


    /**
     * True when any of up to 100 running tasks has a top or base activity whose package equals
     * this process's name. That name equals the package name only in the app's default process. On
     * newer Android versions, getRunningTasks reports only the caller's own tasks.
     */
    public static boolean isRunning() {

        boolean isAppRunning = false;
        String MY_PACKAGE_NAME = "";
        ActivityManager am = (ActivityManager) SdkManager.application.getSystemService(Context.ACTIVITY_SERVICE);
        if(am==null)
            return false;
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if(list==null)
            return false;
               // The process name is used as the package name to compare against.
               MY_PACKAGE_NAME = getAppProcessName(SdkManager.application);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(MY_PACKAGE_NAME) || info.baseActivity.getPackageName().equals(MY_PACKAGE_NAME)) {
                isAppRunning = true;
                Log.i("caonm",info.topActivity.getPackageName()+" info.baseActivity.getPackageName()="+info.baseActivity.getPackageName());
                break;
            }
        }
        return isAppRunning;
    }


    /**
     * True when the country of the app's configured locale is one of the listed codes; the match
     * is exact and case-sensitive, and Locale.getCountry gives upper-case codes.
     */
    public static boolean isZDConutry() {
        // After splitting on commas each entry keeps its quotes, e.g. 'SA', so the country of the
        // app's locale is wrapped in single quotes the same way.
        String yzd = "'BH','EG','IR','IQ','IL','JO','KW','LB','OM','QA','SA','SY','AE','YE','BL','DZ','LY','MA','TN','SD','SO','MR'";
        String[] stringArray = yzd.split("\\,");
        String s = "'" + SdkManager.application.getResources().getConfiguration().locale.getCountry() + "'";
        for (int i = 0; i < stringArray.length; i++) {
            if (stringArray[i].equals(s))
                return true;
        }
        return false;
    }

    /**
     * Drops Glide's in-memory cache for the application; Glide requires this call on the main
     * thread.
     */
    public static void clearMemoryCache(final Context context) {

        Glide.get(SdkManager.application).clearMemory();
    }

    public static void clearDiskCache(final Context context) {
        System.gc();

        // Glide requires clearMemory on the main thread, where this is called.
        GlideApp.get(context).clearMemory();
        // Glide refuses to clear the disk cache on the main thread, so that part runs in an
        // AsyncTask and finishes after this method returns.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Glide.get(context).clearDiskCache();
                return null;
            }
        }.execute();
    }

    /**
     * Formats a count of seconds as mm:ss, or hh:mm:ss once it reaches an hour. Example: 3725
     * gives hour 1, min (3725-3600)/60 = 2 and sec 5, so "01:02:05"; 65 gives "01:05". Hours of
     * 100 or more print all their digits.
     */
    public static String getTimeStr( int time )
    {
        int hour = time/3600;
        int min = (time-hour*3600)/60;
        int sec = time%60;
        String secStr = sec < 10 ?  "0"+sec : ""+sec;
        String minStr = min < 10 ? "0"+min : ""+min;
        String hourStr= hour < 10 ? "0"+hour : ""+hour;

        return hour == 0? minStr+":"+secStr : hourStr+":"+minStr+":"+secStr;
    }

    /**
     *
     * @param date1
     * @param date2
     * @return 返回两时间相差天数 计算去掉小时部分
     */
    public static int getGapCount(Date date1,Date date2)
    {
        // One Calendar in the default time zone is reused: both dates are cut to local midnight
        // before subtracting, so only calendar days count. The result is date2 minus date1 and is
        // negative when date2 is earlier.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND,0 );
        cal.set(Calendar.MILLISECOND, 0);
        Date fdate = null;
        Date mdate = null;
        fdate=cal.getTime();
        cal.setTime(date2);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND,0 );
        cal.set(Calendar.MILLISECOND, 0);
        mdate=cal.getTime();
        long diff= mdate.getTime()-fdate.getTime();
        // Rounded, so a 23- or 25-hour day across a daylight saving change still counts as one.
        return (int) Math.round(diff / (24 * 60 * 60 * 1000.0));
    }
    /**
     * 保存软键盘高度一
     */
    public static void saveKeybordHeight(int keybordHeight) {
        // apply writes to disk in the background.
        SharedPreferences preferences = SdkManager.application.getSharedPreferences("KeybordHeight", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under "height" in the KeybordHeight file, where getKeybordHeight reads it.
        editor.putInt("height", keybordHeight);
        editor.apply();
    }

    /***
     * 得到软键盘高度一
     * @return keybordHeight
     */
    public static int getKeybordHeight() {
        SharedPreferences preferences = SdkManager.application.getSharedPreferences("KeybordHeight", Context.MODE_PRIVATE);
        // Before anything is saved, the fallback is 220 dp converted to pixels for the current
        // screen density.
        return preferences.getInt("height", DisplayUtils.dip2px(SdkManager.application, 220));
    }

    public static int  getStatusBar() {
        //获取屏幕的宽和高
        WindowManager wm = (WindowManager) SdkManager.application.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize( point );
        int screenWidth = point.x;
        int screenHeight = point.y;
        //获取状态栏高度
        int statusBarId = SdkManager.application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            return SdkManager.application.getResources().getDimensionPixelSize(statusBarId);
        } else {
            return 0;
        }
    }

    /**
     * Opens the Play Store web page for this app's package with a VIEW intent. NEW_TASK lets a
     * non-Activity context start it. startActivity throws ActivityNotFoundException if nothing on
     * the device can handle the link.
     */
    public static void skipToGooglePlay(Context context) {

        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);



    }

    /**
     * Shrinks the bitmap to 60% (BITMAP_SCALE) and then blurs all of it, so 1000x500 comes back as
     * a blurred 600x300. The scale parameter is the blur radius, which ScriptIntrinsicBlur accepts
     * only above 0 and up to 25. Each call creates and destroys its own RenderScript context.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, float scale) {
        // Let's create an empty bitmap with the same size of the bitmap we want to blur
        float scaledWidth = Math.round(bitmap.getWidth() * BITMAP_SCALE);
        float scaledHeight = Math.round(bitmap.getHeight() * BITMAP_SCALE);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, false);
        // A separate copy of the shrunk image serves as the blur's output target, since the blur
        // reads from one allocation and writes to another.
        Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);
        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(SdkManager.application);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

        // Set the radius of the blur
        blurScript.setRadius(scale);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outputBitmap);
        // These objects hold native memory, so they are released as soon as the pixels are copied
        // out.
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();
        return outputBitmap;
    }

    /**
     * Renders the view into its drawing cache and returns a copy, or null when no cache could be
     * built; a view that has not been laid out or has zero size yields none.
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        final Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap = null;
        if (drawingCache != null) {
            // The cache bitmap belongs to the view and is released when caching is turned off, so
            // a copy is taken first.
            bitmap = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    public static Bitmap getBlurViewBitamp(View view, float scale) {
        Bitmap bitmap = getCacheBitmapFromView(view);
        // No drawing cache (a view not laid out, or of zero size) gives null.
        return bitmap == null ? null : blurBitmap(bitmap, scale);
    }

    /**
     * Blurs only the bottom ratio share of rows at full size, keeping the top rows sharp. The
     * input comes back unchanged below API 21, for a zero-sized bitmap, or when the blurred band
     * rounds to 0 rows or covers the whole height. scale is the blur radius.
     */
    public static Bitmap blurBitmapBottom(Bitmap bitmap, float scale, float ratio, int topBitmap, int bottomButton) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == 0 || h == 0)
            return bitmap;
        int keep = (int) (ratio * h);
        //模糊区域高度为0或不小于原图高度时返回原图
        if (keep == 0 || h <= keep)
            return bitmap;

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
        // Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);
        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(SdkManager.application);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

        // Set the radius of the blur
        blurScript.setRadius(scale);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        // setY takes a start row and an exclusive end row: with h 1000 and ratio 0.3, keep is 300,
        // so rows 700 to 999 are blurred and rows 0 to 699 stay as copied.
        Script.LaunchOptions options = new Script.LaunchOptions();
        options.setY(h - keep, h);
        // 只滤镜底部区域
        blurScript.forEach(allOut, options);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outputBitmap);
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();
        return outputBitmap;
    }

    /**
     * True when any interface that is up and has addresses is named exactly tun0 or ppp0; other
     * names such as tun1 are not matched, and any exception yields false.
     */
    public static boolean isVpnUsed() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {

                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }

                    Log.d("isVpnUsed()", "isVpnUsed() NetworkInterface Name: " + intf.getName());
                    boolean isVpn = "tun0".equals(intf.getName()) || "ppp0".equals(intf.getName());
                    if (isVpn) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 保存信息
     *
     * @param key
     * @param value
     */
    public static void SaveIntValue(String key, int value) {
        SharedPreferences sp;
        // Kept in its own IntValue file; commit writes synchronously and blocks the caller, unlike
        // apply in saveKeybordHeight.
        sp = SdkManager.application.getSharedPreferences("IntValue", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }
    /**获取信息
     *
     * @param key
     */
    public static int GetIntValue(String key) {
        SharedPreferences sp;
        sp = SdkManager.application.getSharedPreferences("IntValue", Context.MODE_PRIVATE);
        // -1 comes back for a missing key, so a stored -1 cannot be told apart from no value.
        return sp.getInt(key, -1);
    }
}
