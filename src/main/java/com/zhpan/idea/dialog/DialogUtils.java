/*
 * Manages one lazily built progress dialog per instance: the first show call builds it, later
 * calls reuse and redisplay it, and dismissing hides it without discarding it.
 */
package com.zhpan.idea.dialog;

import android.app.Activity;
import android.content.Context;

import com.zhpan.idea.R;

public class DialogUtils {

    public CustomProgressDialog mProgressDialog;


    public void showProgress(Context mContext, String message) {
        // The message is used only when the dialog is first built; later calls with a different
        // message still show the old one.
        if (mProgressDialog == null) {
            mProgressDialog =
                    new CustomProgressDialog.Builder(mContext).setTheme(R.style.ProgressDialogStyle).setMessage(message).build();
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void showProgress(Activity activity) {
        // Skips showing when the activity is destroyed or finishing, since its window can no
        // longer host a dialog.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog =
                    new CustomProgressDialog.Builder(activity).setTheme(R.style.SrcbDialog).setMessage("").build();
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }


    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }




    /**
     * Has no effect before a dialog has been built, so call it after showProgress.
     */
    public void setCancelable(Boolean isCancel) {
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(isCancel);
            mProgressDialog.setCanceledOnTouchOutside(isCancel);
        }
    }

    public Boolean isShowProgress(){
        if (mProgressDialog != null  && mProgressDialog.isShowing()) {
            return true;
        }
        return  false;
    }
}
