/*
 * Helpers for getting a picture from the camera or the gallery and for showing bottom popup menus
 * that dim the activity window while open. takeCamera creates an empty JPEG in DCIM through
 * createImageFile, which records its path and file Uri in static fields. After the camera returns,
 * getPhonePicUri and getPhonePicPath read those fields for CAMERAREQUESTCODE, or the result Intent
 * for PHOTOREQUESTCODE, which pickFromAlbum uses. The isHavePhotoPermissions overloads check
 * storage and camera permissions and start an EasyPermissions request when any are missing.
 * Because the photo state is static, only the most recent capture is remembered.
 */
package com.sellevex.baselib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.video.baselibrary.utils.LogUtilKt;
import com.video.sdklib.SdkManager;
import com.video.sdklib.utils.TypeClass;
import com.sellevex.baselib.R;
import com.zhpan.idea.utils.ToastUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * <p>描述：创建从手机相册或拍照获取照片的工具类</p>
 * 1.这里有个自定义象Toast窗口的PopupWindow
 * 2.需要一个监听器
 */
public class PhotoChooseUtils {

    /**
     * Log tag used when creating the capture file fails.
     */
    private static final String titleLog = "PhotoChooseUtil----------";

    /**
     * 这个方法创建了一个带有四个条项的底部弹出菜单
     */
    public static PopupWindow showNormalPopupWindow(AppCompatActivity activity, PopupWindowOpListener listener, int size) {
        // Each of the four items calls its matching listener method (only when a listener is
        // given) and then dismisses the popup.
        View contentView = View.inflate(activity, R.layout.choose_popupwindow_layout, null);
        TextView tv1 = contentView.findViewById(R.id.choose_op1);
        TextView tv2 = contentView.findViewById(R.id.choose_op2);
        TextView tv3 = contentView.findViewById(R.id.choose_op3);
        TextView tv4 = contentView.findViewById(R.id.choose_op4);

        // A size of 0 hides the third item, so op3 cannot be chosen from this popup.
        if (size == 0) {
            tv3.setVisibility(View.GONE);
        }
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        tv1.setOnClickListener(v -> {
            if (listener != null) {
                listener.op1();
            }
            popupWindow.dismiss();
        });
        tv2.setOnClickListener(v -> {
            if (listener != null) {
                listener.op2();
            }
            popupWindow.dismiss();
        });
        tv3.setOnClickListener(v -> {
            if (listener != null) {
                listener.op3();
            }
            popupWindow.dismiss();
        });
        tv4.setOnClickListener(v -> {
            if (listener != null) {
                listener.op4();
            }
            popupWindow.dismiss();
        });
        // Any dismissal, whether by item tap or outside touch, restores the window alpha that the
        // lines below lower to 0.8.
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        });
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.8f;
        activity.getWindow().setAttributes(lp);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Returned so the caller can dismiss the popup itself.
        return popupWindow;
    }

    /**
     * Static state shared by every caller: set by createImageFile, read by getImageUri and
     * getImagePath after the camera returns; a later capture overwrites the earlier one.
     */
    private static Uri uri;
    private static String mCurrentPhotoPath;

    /**
     * 打开相机拍照，activity 为空时由 fragment 启动
     *
     * @param activity    调用的activity
     * @param requestCode 请求的code
     * @param fragment    调用的fragment
     */
    public static void takeCamera(Activity activity, final Fragment fragment, int requestCode) {
        String sdState = Environment.getExternalStorageState();
        // Precondition: when activity is null, fragment must be non-null, since its context and
        // startActivityForResult are used instead.
        Context context = activity == null ? fragment.getContext() : activity;
        // Continues only with a context and an external storage state ending in the mounted value;
        // otherwise a short toast is shown.
        if (context != null && sdState.endsWith(Environment.MEDIA_MOUNTED)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With no app able to handle the capture intent, the method returns without any
            // message.
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                // Also fills the static uri and path; a null file (IOException) means the camera
                // is not launched.
                File photoFile = createImageFile();
                if (photoFile != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    } else {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    }
                    // Starting from the fragment routes the result to the fragment's
                    // onActivityResult instead of the activity's.
                    if (activity == null) {
                        fragment.startActivityForResult(takePictureIntent, requestCode);
                    } else {
                        activity.startActivityForResult(takePictureIntent, requestCode);
                    }
                }
            }
        } else {
            Toast.makeText(context, "SD Card not exist!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 跳转到相册
     */
    public static void pickFromAlbum(Activity activity) {
        // The result arrives with PHOTOREQUESTCODE, which getPhonePicUri and getPhonePicPath
        // recognise as a gallery pick.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // When no gallery app resolves the intent, or starting it throws, the same "not supported"
        // toast is shown.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                activity.startActivityForResult(intent, TypeClass.IntentCode.PHOTOREQUESTCODE);
            } catch (Exception e) {
                ToastUtils.show(activity.getString(R.string.notsupport));
            }
        } else {
            ToastUtils.show(activity.getString(R.string.notsupport));
        }
    }


    private static File createImageFile() {
        // The file goes into the public DCIM directory with a generated prefix and ".jpg";
        // createTempFile adds random characters, so two captures in the same second still get
        // different names.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        File image = null;
        try {
            image = File.createTempFile(generateFileName(), ".jpg", storageDir);
            mCurrentPhotoPath = image.getAbsolutePath();
            uri = Uri.fromFile(image);
        } catch (IOException e) {
            // On failure the static uri and path keep their previous values and null is returned.
            LogUtilKt.log(titleLog, "createImageFile :" + e.toString());
        }
        return image;
    }


    private static String generateFileName() {
        // The prefix is "22m_" followed by year, month, day, hour, minute and second, separated by
        // underscores, and a trailing underscore.
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        return "22m_" + timeStamp + "_";
    }

    /**
     * op1 to op4 map to the four items of showNormalPopupWindow; that method never calls cancel.
     */
    public interface PopupWindowOpListener {
        void op1();

        void op2();

        void op3();

        void op4();

        void cancel();
    }

    /**
     * Path of the last file made by createImageFile; null until one has been created.
     */
    public static String getImagePath() {
        return mCurrentPhotoPath;
    }

    public static Uri getImageUri() {
        return uri;
    }

    /**
     * 从手机相册或者摄像机的回调中获取返回的 Uri
     *
     * @param requestCode activity 中的 requestCode
     * @param data        activity 中的 data
     * @return 含有 url 的 uri
     */
    public static Uri getPhonePicUri(int requestCode, Intent data) {
        // Gallery results carry the picked content Uri in the Intent data. For camera results the
        // file Uri recorded before launch is returned, because the camera writes to EXTRA_OUTPUT.
        // Any other request code, or a gallery result without data, gives null.
        if (requestCode == TypeClass.IntentCode.PHOTOREQUESTCODE){
            if (data != null) {
                return data.getData();
            }
        } else if (requestCode == TypeClass.IntentCode.CAMERAREQUESTCODE){
            return PhotoChooseUtils.getImageUri();
        }
        return null;
    }

    /**
     *从手机相册或者摄像机的回调中获取返回的 path
     * @param requestCode activity 中的 requestCode
     * @param data        activity 中的 data
     */
    public static String getPhonePicPath(int requestCode, Intent data) {
        // A gallery Uri is turned into a filesystem path by SystemPhotoPathUtil using the
        // application context; camera results use the stored path. Other request codes or missing
        // data return null.
        String picPath = null;
        Uri uri = null;
        if (requestCode == TypeClass.IntentCode.PHOTOREQUESTCODE) {
            if (data != null) {
                uri = data.getData();
                picPath = SystemPhotoPathUtil.getPath(SdkManager.application, uri);
                LogUtilKt.log("pic", "onActivityResult path : " + picPath);
            }
        } else if (requestCode == TypeClass.IntentCode.CAMERAREQUESTCODE) {
            picPath = PhotoChooseUtils.getImagePath();
        }
        return picPath;
    }


    /**
     * 压缩传入的图片
     *
     * @param sourcePath 需要压缩的图片的path
     * @param callback   回调
     */
    private void compression(String sourcePath, FileCallback callback) {
        // The compressed copy goes to COMPRESSIONIMAGEPATH as "ind+" plus the current milliseconds
        // and ".jpg", at quality 20, and the outcome is delivered to the given callback.
        Tiny.FileCompressOptions fileOptions = new Tiny.FileCompressOptions();
        File file = new File(TypeClass.Photo.COMPRESSIONIMAGEPATH);
        fileOptions.outfile = TypeClass.Photo.COMPRESSIONIMAGEPATH + "/ind+" + System.currentTimeMillis() + ".jpg";
        fileOptions.quality = 20;
        // A failed mkdirs is only logged; compression still runs, and any write error surfaces
        // through the callback.
        if (!file.exists() && !file.mkdirs()) {
            LogUtilKt.log(this.getClass(), "创建压缩文件夹失败 path: " + file.getAbsolutePath());
        }
        fileOptions.isKeepSampling = false;
        Tiny.getInstance().source(sourcePath)
                .asFile()
                .withOptions(fileOptions)
                .compress(callback);
    }


    //检查拍照所需权限，没有则申请
    public static boolean isHavePhotoPermissions(Activity activity, int requestCode) {
        // Returns true only when all three permissions are granted. Otherwise it starts a request
        // with a rationale and Yes/No buttons and returns false. The user's answer arrives later
        // through the EasyPermissions callbacks for requestCode.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(activity, permissions)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, requestCode, permissions).setRationale(activity.getString(R.string.Camerapermissions)).setPositiveButtonText(R.string.Yes).setNegativeButtonText(R.string.No).build());
            return false;
        }
    }

    public static boolean isHavePhotoPermissions(Fragment fragment, int requestCode) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The check uses fragment.getActivity(), so the fragment must be attached when this is
        // called.
        if (EasyPermissions.hasPermissions(fragment.getActivity(), permissions)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(fragment, requestCode, permissions).setRationale(fragment.getString(R.string.Camerapermissions)).setPositiveButtonText(R.string.Yes).setNegativeButtonText(R.string.No).build());
            return false;
        }
    }


    /**
     * Both items dismiss the popup and then pass the clicked view to the same listener, which
     * tells them apart by view id (pop_report or pop_cancel). The window is dimmed to 0.5 while
     * the popup is open and restored on any dismissal.
     */
    public static PopupWindow showPopupWindowBlankAndReport(Activity activity, View.OnClickListener listener) {
        View contentView = View.inflate(activity, R.layout.popupwindow_blank_report, null);
        TextView report = contentView.findViewById(R.id.pop_report);
        TextView cancel = contentView.findViewById(R.id.pop_cancel);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        report.setOnClickListener(view -> {
            popupWindow.dismiss();
            listener.onClick(view);
        });
        cancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            listener.onClick(view);
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }
}
