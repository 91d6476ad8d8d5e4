/*
 * Runs the steps after a photo is picked or taken: afterChoose resolves the result to a file path,
 * compresses it with Tiny and uploads the compressed file to S3 through AWSUploadUtil. Depending
 * on doWhat, the S3 URL is then sent for image moderation and either registered with the backend
 * through upLoadPhoto or handed to the GetPath listener. Instance fields doWhat, opPosition,
 * localPath and avatarPath carry state across these asynchronous steps, so setDoWhat,
 * setOpPosition and setGetPath must be called before afterChoose. A progress dialog opens when
 * compression starts and is dismissed in the failure and completion branches.
 */
package com.sellevex.baselib.util;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.video.baselibrary.base.BaseActivity;
import com.video.baselibrary.utils.DeviceUtilsKt;
import com.video.baselibrary.utils.LogUtilKt;
import com.video.sdklib.utils.TypeClass;
import com.sellevex.baselib.R;
import com.sellevex.baselib.bean.IdentifyPictureBean;
import com.sellevex.baselib.net.IdeaApiService;
import com.sellevex.baselib.net.RetrofitHelper;
import com.zhpan.idea.dialog.DialogUtils;
import com.zhpan.idea.net.common.ResponseObserver;
import com.zhpan.idea.utils.RxUtil;
import com.zhpan.idea.utils.ToastUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>描述：upLoadPicUtils</p>
 * 上传照片的各种前置操作
 */
public class UpPicUtils {

    /**
     * Values for doWhat: avatar, selfie and album pictures go through moderation after upload,
     * while cover pictures go to upLoadCorver.
     */
    public static final int OP_AVATAR = 1;
    public static final int OP_SELF = 4;
    public static final int OP_ALBUM = 3;
    public static final int OP_COVER = 2;
    /**
     * Holds the local path resolved in afterChoose; upLoadPhoto and upLoadAvatar later replace it
     * with the S3 URL.
     */
    public String avatarPath;
    /**
     * Milliseconds used to name the compressed file.
     */
    private long timeStr;
    private static final String TAG = "UpPicUtils";
    private BaseActivity activity;
    private DialogUtils dialogUtils;
    private GetPath getPath;
    /**
     * Path of the compressed file sent to S3, passed back as the second argument of
     * finishupLoadS3Avatar.
     */
    private String localPath;
    /**
     * -1 matches no OP_ constant, so neither branch after a successful S3 upload runs until
     * setDoWhat is called.
     */
    private int doWhat = -1;
    /**
     * upLoadPhoto sends opPosition + 1, so the default -1 sends 0 and position 2 sends 3.
     */
    private int opPosition = -1;

    public void setDoWhat(int doWhat) {
        this.doWhat = doWhat;
    }

    public void setOpPosition(int opPosition) {
        this.opPosition = opPosition;
    }

    public UpPicUtils(BaseActivity activity) {
        this.activity = activity;
        dialogUtils = new DialogUtils();
    }

    /**
     * The camera branch depends on the static Uri PhotoChooseUtils recorded during the last
     * takeCamera call.
     */
    public Uri getPhonePicUri(int requestCode, Intent data) {
        if (requestCode == TypeClass.IntentCode.PHOTOREQUESTCODE) {
            if (data != null) {
                return data.getData();
            }
        } else if (requestCode == TypeClass.IntentCode.CAMERAREQUESTCODE) {
            return PhotoChooseUtils.getImageUri();
        }
        return null;
    }

    public void afterChoose(int requestCode, int resultCode, Intent data) {
        // A null Uri (unknown request code or missing gallery data) ends the flow before any
        // dialog is shown.
        Uri uri = getPhonePicUri(requestCode, data);
        if (uri != null) {
            avatarPath = SystemPhotoPathUtil.getPath(activity, uri);
            LogUtilKt.log(TAG, "裁剪后的 path: " + avatarPath);
            compression(avatarPath);
        }
    }

    private void compression(String sourcePath) {
        // Shown before compression starts; the callbacks further down are responsible for
        // dismissing it.
        dialogUtils.showProgress(activity);
        Tiny.FileCompressOptions fileOptions = new Tiny.FileCompressOptions();
        File file = new File(DeviceUtilsKt.COMPRESSIONIMAGEPATH);
        // e.g. 1700000000000 yields "<dir>/1700000000000m_compression.jpg".
        timeStr = new Date().getTime();
        fileOptions.outfile = DeviceUtilsKt.COMPRESSIONIMAGEPATH + "/" + timeStr + "m_compression.jpg";
        fileOptions.quality = 30;
        // A failed mkdirs is only logged; a resulting write failure reaches CompressionCallBack as
        // isSuccess false.
        if (!file.exists() && !file.mkdirs()) {
            LogUtilKt.log(TAG, "创建压缩文件夹失败 path: " + file.getAbsolutePath());
        }
        fileOptions.isKeepSampling = false;
        Tiny.getInstance().source(sourcePath)
                .asFile()
                .withOptions(fileOptions)
                .compress(new CompressionCallBack());
    }

    private class CompressionCallBack implements FileCallback {
        @Override
        public void callback(boolean isSuccess, String outfile, Throwable t) {
            // Does nothing once the activity is destroyed. Success chains into the S3 upload of
            // the compressed file, and failure dismisses the dialog and shows an error toast.
            if (!activity.isDestroyed()) {
                if (isSuccess) {
                    LogUtilKt.log(TAG, "CompressionCallBack: compression  success  path: " + outfile);
                    upLoadS3Avatar(outfile);
                } else {
                    dialogUtils.dismissProgress();
                    ToastUtils.show(activity.getString(R.string.Errorpleasetryagin));
                    LogUtilKt.log(TAG, "CompressionCallBack: compression not  success ");

                }
            }
        }
    }

    public void upLoadS3Avatar(final String path) {
        localPath = path;
        LogUtilKt.log(TAG, "upLoadSpath " + path);
        // Always uploads under type "avatar", whatever doWhat is. The listener runs on
        // AWSUploadUtil's worker thread, so UI work is posted with runOnUiThread.
        AWSUploadUtil.upLoadFile("avatar", path, new AWSUploadUtil.UploadResultListener() {

            @Override
            public void success(String serverPath) {
                if (!activity.isDestroyed()) {
                    LogUtilKt.log(TAG, "upload s3 success  path : " + serverPath);
                    // doWhat is read when this runnable runs on the UI thread, not when the upload
                    // started.
                    activity.runOnUiThread(() -> {
                        //头像、自拍、相册图片需先经过鉴黄
                        if (doWhat == OP_AVATAR || doWhat == OP_SELF || doWhat == OP_ALBUM) {
                            identifyYellowPictures(serverPath);
                        } else if (doWhat == OP_COVER) {
                            upLoadCorver(serverPath);
                        }
                    });

                } else {
                    activity.runOnUiThread(() -> {
                        ToastUtils.show(activity.getString(R.string.uploadFailed2));
                        LogUtilKt.log(TAG, "这个activity已经被干掉了。。");
                    });
                }

            }

            @Override
            public void failed(Exception e) {
                if (!activity.isDestroyed()) {
                    // An upload error only dismisses the dialog and logs the exception; no message
                    // is shown to the user.
                    activity.runOnUiThread(() -> {
                        dialogUtils.dismissProgress();
                        LogUtilKt.log(TAG, e.toString());
                    });
                }
            }
        });
    }

    public void upLoadCorver(String serverPath) {
    }

    private void identifyYellowPictures(String avatarPath) {
        LogUtilKt.log(TAG, "开始鉴黄");
        // A GET request with the key and the S3 URL as query parameters; enqueue runs the
        // callbacks below on an OkHttp background thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(NeedDestryPassWord.IDENTIFYPIC + "?key=" + NeedDestryPassWord.IDENTIFYPICKEY + "&url=" + avatarPath)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure does not block the picture: it continues exactly as if
                // moderation had passed.
                LogUtilKt.log(TAG, "2222");
                if (doWhat == OP_AVATAR) {
                    upLoadAvatar(avatarPath);
                } else if (doWhat == OP_ALBUM) {
                    upLoadPhoto(avatarPath);
                } else {
                    activity.runOnUiThread(() -> {
                        dialogUtils.dismissProgress();
                        if (getPath != null) {
                            getPath.finishupLoadS3Avatar(avatarPath, localPath);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Only a 200 response with a body is judged. An adult score of 85 or less passes,
                // so 60 continues while 90 is rejected with a toast and the dialog dismissed.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            String body = response.body().string();
                            LogUtilKt.log(TAG, "11111" + body);
                            IdentifyPictureBean identifyPictureBean = new Gson().fromJson(body, IdentifyPictureBean.class);
                            activity.runOnUiThread(() -> {
                                if (identifyPictureBean != null && identifyPictureBean.getPredictions().getAdult() <= 85) {
                                    if (doWhat == OP_AVATAR) {
                                        upLoadAvatar(avatarPath);
                                    } else if (doWhat == OP_ALBUM) {
                                        upLoadPhoto(avatarPath);
                                    } else {
                                        dialogUtils.dismissProgress();
                                        if (getPath != null) {
                                            getPath.finishupLoadS3Avatar(avatarPath, localPath);
                                        }
                                    }
                                } else {
                                    dialogUtils.dismissProgress();
                                    ToastUtils.show("The picture you just uploaded does not meet our standards, please try other pictures.");
                                }

                            });
                            // Returning here skips the fallback below, which would otherwise run
                            // the same steps a second time.
                            return;

                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Non-200 responses, a missing body or a JSON parse error close the response and
                // continue as though the picture passed.
                response.close();
                if (doWhat == OP_AVATAR) {
                    upLoadAvatar(avatarPath);
                } else if (doWhat == OP_ALBUM) {
                    upLoadPhoto(avatarPath);
                } else {
                    activity.runOnUiThread(() -> {
                        dialogUtils.dismissProgress();
                        if (getPath != null) {
                            getPath.finishupLoadS3Avatar(avatarPath, localPath);
                        }
                    });
                }
            }
        });
    }

    private void upLoadPhoto(String avatarPath) {
        LogUtilKt.log(TAG, "=====upLoadPhoto=====" + avatarPath);
        // Registers the moderated S3 URL with the backend for slot opPosition + 1. On success the
        // dialog is dismissed and GetPath receives the URL and local path; a failure code only
        // dismisses the dialog.
        this.avatarPath = avatarPath;

        RetrofitHelper.getApiService()
                .uploadPhoto(avatarPath, opPosition + 1, IdeaApiService.Companion.getTOKEN())
                .compose(RxUtil.<String>rxSchedulerHelper())
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        dialogUtils.dismissProgress();
                        if (getPath != null) {
                            getPath.finishupLoadS3Avatar(avatarPath, localPath);
                        }
                    }

                    @Override
                    public void onCodeFail(int errorCode) {
                        super.onCodeFail(errorCode);
                        dialogUtils.dismissProgress();
                    }
                });
    }

    private void upLoadAvatar(String avatarPath) {
        // Records the moderated S3 URL in avatarPath.
        this.avatarPath = avatarPath;
    }

    public void deletePhoto(int position) {
        // Deletes the photo at the given position. Success dismisses the dialog and calls
        // onDeleteSuccess, while failure only dismisses it.
        dialogUtils.showProgress(activity);
        RetrofitHelper.getApiService()
                .deletePhoto(position, IdeaApiService.Companion.getTOKEN())
                .compose(RxUtil.<String>rxSchedulerHelper())
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        dialogUtils.dismissProgress();
                        if (getPath != null) {
                            getPath.onDeleteSuccess();
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        super.onFail(result);
                        dialogUtils.dismissProgress();
                    }
                });
    }

    public interface GetPath {
        /**
         * serverPath is the uploaded picture's URL, and localPath is the compressed file it came
         * from.
         */
        void finishupLoadS3Avatar(String serverPath, String localPath);

        void onDeleteSuccess();
    }

    public GetPath getGetPath() {
        return getPath;
    }

    /**
     * Optional listener: every call site checks it for null before use.
     */
    public void setGetPath(GetPath getPath) {
        this.getPath = getPath;
    }
}
