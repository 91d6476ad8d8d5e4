/*
 * Groups Android helpers used across the SDK. A lazily created shared instance offers a one-second
 * click guard, vibration and a type-checked cast, while static methods read version info, measure
 * and delete the app's cache directories, format byte counts and inspect running tasks and
 * processes. Measuring and clearing share getFolderSize and deleteDir, and ClearCacheRunnable
 * chains them: clear, wait, measure again, then signal a Handler. The foreground and chat-screen
 * checks go through ActivityManager on SdkManager.application.
 */
package com.video.sdklib.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;

import com.video.baselibrary.utils.LogUtilKt;
import com.video.sdklib.SdkManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

public class Tools {

    private static Tools instance;

    /**
     * Static, so one guard is shared by every caller; it starts at 0, so the first call passes.
     */
    protected static long lastClickTime; // 防连点

    protected static final int TIME_INTERVAL = 1000; // 防连点

    /**
     * Creates the instance on first call and returns that same object afterwards.
     */
    public static Tools getInstance() {
        if (instance == null) {
            instance = new Tools();
        }
        return instance;
    }

    /**
     * 调用手机震动
     *
     * @param context
     */
    public void performVibrate(Context context) {
        // vibrate(long) runs the motor for 350 ms and needs the VIBRATE permission.
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(350);
        }

    }
    /**
     * Rejected calls do not move lastClickTime, so taps every 600 ms alternate: 0 passes, 600
     * fails, 1200 passes.
     */
    public boolean isFirstClick() {
        if (System.currentTimeMillis() - lastClickTime < TIME_INTERVAL) {

            return false;

        }

        lastClickTime = System.currentTimeMillis();

        return true;

    }

    /**
     * Returns 0 when the package cannot be found; getVerName returns an empty string in the same
     * case.
     */
    public static int getVersionCode(Context ctx) {

        int versionCode = 0;

        try {

            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode

            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        return versionCode;

    }

    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }
        return verName;
    }

    /**
     * 获取应用内部和外部缓存目录的总大小
     *
     * @return
     */

    public static String getTotalCacheSize(Context mContext) {

        // Sums the internal cache and, when external storage is mounted, the external one; an
        // exception keeps the total gathered so far.
        long cacheSize = 0;
        try {
            cacheSize = getFolderSize(mContext.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheSize += getFolderSize(mContext.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除所有缓存
     */
    public static void clearAllCache(Context context, boolean deleteExpansionFile, String... suffixs) {
        // suffixs lists path endings to keep; with none given, the varargs array is empty and
        // everything is deleted. The external cache is touched only when deleteExpansionFile is
        // true and storage is mounted.
        deleteDir(context.getCacheDir(), suffixs);
        if (deleteExpansionFile && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir(), suffixs);
        }
    }

    /**
     * Depth-first, because File.delete removes a directory only when empty. A failed child makes
     * the parent return false without trying itself; a kept child counts as success, but the
     * parent's own delete then fails since it is not empty.
     */
    private static boolean deleteDir(File dir, String... suffixs) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // 递归删除目录中的子目录下
            if (null != children) {
                boolean success = true;
                for (int i = 0; i < children.length; i++) {
                    // A child that fails does not stop the loop; its siblings are still deleted.
                    success &= deleteDir(new File(dir, children[i]), suffixs);
                }
                if (!success) {
                    return false;
                }
            }
        }
        // 以指定后缀结尾的文件保留，其余删除
        if (dir == null) {
            return false;
        }
        // The suffix check runs after the recursion, so the children of a kept directory are still
        // deleted.
        return judgeHasSpecialSuffis(suffixs, dir) ? true : dir.delete();
    }

    private static boolean judgeHasSpecialSuffis(String[] suffixs, File dir) {
        if (suffixs != null && dir != null) {
            for (String fileSuffix : suffixs) {
                // Matches the end of the whole path, so a suffix "log" keeps both a.log and a
                // directory named catalog.
                if (dir.getPath().endsWith(fileSuffix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取文件夹大小
     */

    public static long getFolderSize(File file) throws Exception {
        // Adds file lengths recursively. listFiles returns null for a non-directory or unreadable
        // path; the resulting NullPointerException is caught, so such a path adds 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size
     * @return
     */

    public static String getFormatSize(double size) {
        // Divides by 1024 per step and stops at the first unit whose value is below 1024, rounding
        // half up to two places. Example: 1536 gives 1.50KB; below 1024 the raw double prints, so
        // 0 gives "0.0Byte".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString gives BigDecimal the short decimal form, so a value
            // such as 1.005 rounds as written.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }


    /**
     * run() sleeps three seconds, so it belongs on a worker thread. It clears both caches with no
     * suffix kept, measures again, and sends message 0 only if the size text starts with "0", as
     * "0.0Byte" does; any exception is swallowed and sends nothing.
     */
    public static class ClearCacheRunnable implements Runnable {

        private Handler mHandler;
        private Context mContext;

        public ClearCacheRunnable(Context context, Handler handler) {
            mContext = context;
            mHandler = handler;
        }

        @Override
        public void run() {
            try {
                clearAllCache(mContext, true);
                Thread.sleep(3000);
                if (getTotalCacheSize(mContext).startsWith("0")) {
                    mHandler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
            }
        }

    }


    /**
     * 判断传入的数据是否是某个对象类型数据
     * varExpression: 表达式
     * varClass: 想要获取的数据的class
     * 如果判断成功 返回结果；如果判断失败 返回null
     */
    public <T> T getDataFromObject(Object varExpression, Class<T> varClass) {
        // isAssignableFrom accepts varClass and its subclasses, so the unchecked cast cannot fail;
        // a null argument or a mismatch returns null.
        if (varExpression != null && varClass != null && varClass.isAssignableFrom(varExpression.getClass())) {
            return (T) varExpression;
        }
        return null;
    }

    /**
     * Looks up this process's pid among running app processes; returns an empty string when the
     * service or list is unavailable or no entry matches.
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(mActivityManager == null){
            return "";
        }
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = mActivityManager.getRunningAppProcesses();
        if(infos == null){
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }

    /**
     * 判断APP是否后台运行，true为前台运行，false为后台运行
     */
    public static boolean isRunning() {
        // Scans up to 100 tasks for one whose top or base activity package equals this process
        // name; for an app's default process that name is its package name.
        final ActivityManager activityManager = (ActivityManager) SdkManager.application.getSystemService(Context
                .ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        final List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);
        if (runningTaskInfos == null) {
            return false;
        }

        String currentPkgName = getAppProcessName(SdkManager.application);
        boolean isAppRunning = false;
        for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
            if (info.topActivity.getPackageName().equals(currentPkgName) || info.baseActivity.getPackageName()
                    .equals(currentPkgName)) {
                isAppRunning = true;

                Log.i("running", info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info
                        .baseActivity.getPackageName());
                break;
            }

        }
        // A listed task only shows that the app runs; it is in front only while its process is.
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        return isAppRunning && state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * 判断是否在聊天页面
     *
     * @return
     */
    public static boolean isTopActivity() {
        ActivityManager am = (ActivityManager) SdkManager.application.getSystemService(Context
                .ACTIVITY_SERVICE);
        // No ActivityManager or no running task gives false. It matches any top activity whose
        // class name contains "VideoTalkActivity".
        if (am == null) {
            return false;
        }
        // Asks for a single task, the most recent one.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return false;
        }

        ComponentName cn = runningTaskInfos.get(0).topActivity;

        LogUtilKt.log("judgeTopActivity", "isTopActivity = " +  cn.getClassName());
        boolean isTop = cn.getClassName().contains("VideoTalkActivity");
        LogUtilKt.log("judgeTopActivity", "isTop = " + isTop);
        return  isTop;
    }
}
