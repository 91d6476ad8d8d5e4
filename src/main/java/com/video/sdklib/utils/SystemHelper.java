/*
 * Queries and controls apps on the device through PackageManager and ActivityManager. Depending on
 * the method, it checks whether a package is installed, checks whether this app's process is in
 * the foreground, moves this app's task to the front, or starts another app's launcher activity.
 * launchApp and getLaunchAppIntent take the Context from SdkManager.application rather than a
 * parameter, so that field must be set before they are called.
 */
package com.video.sdklib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.video.sdklib.SdkManager;

import java.util.List;

public class SystemHelper {
    /**
     * 检查应用是否已安装
     *
     * @param packageName 包名
     */
    public static boolean appIsExist(Context context, String packageName) {
        // A name that is empty after trimming returns false without querying the package list.
        if (!"".equals(packageName.trim())) {
            // GET_UNINSTALLED_PACKAGES also lists packages that were uninstalled but kept their
            // data, so those count as present.
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

            for (PackageInfo pi : packages) {
                if (pi.packageName.equals(packageName)) {

                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public static void setTopApp(Context ctx) {
        // Does nothing when this app is already in the foreground.
        if (isRunningForeground(ctx)) {
            return;
        }
        //获取ActivityManager
        ActivityManager activityManager = (ActivityManager) ctx
                .getSystemService(ctx.ACTIVITY_SERVICE);
        //获得当前运行的task
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
        // Looks at most at the 100 most recent tasks and brings forward only the first one whose
        // top activity belongs to this package.
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            //找到当前应用的task，并启动task的栈顶activity，达到程序切换到前台
            if (rti.topActivity.getPackageName().equals(ctx.getPackageName())) {
                activityManager.moveTaskToFront(rti.id, 0);
                return;
            }
        }
    }

    public static boolean isRunningForeground(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(ctx.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        // Holds the app's default process name, not its package name, so only a foreground process
        // with that exact name counts.
        String packageName = ctx.getApplicationInfo().processName;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 启动App
     * Launch the application.
     *
     * @param packageName The name of the package.
     */
    public static void launchApp(final String packageName) {
        if (StringUtils.isSpace(packageName)) return;
        Intent launchIntent = getLaunchAppIntent(packageName, true);
        // The launch intent is null when the package is not installed or has no launcher activity,
        // and the call then returns silently.
        if (launchIntent == null) return;
        SdkManager.application.startActivity(launchIntent);
    }

    /**
     * Return the intent to launch the application.
     *
     * @param packageName The name of the package.
     * @param isNewTask   True to add flag of new task, false otherwise.
     * @return the intent to launch the application
     */
    private static Intent getLaunchAppIntent(final String packageName, final boolean isNewTask) {
        Intent launchIntent = SdkManager.application.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) return null;
        // The new-task flag is needed because the activity is started from the application
        // context, not from an activity.
        return isNewTask ? launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : launchIntent;
    }
}
