package com.video.sdklib.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.video.sdklib.R;

/**
 * Dialog on the custom_dialog style that shows the layout of getLayoutId; subclasses set it up in
 * onViewCreated and release what they hold in onDestroy.
 */
public abstract class BaseDialog extends Dialog {

    protected View mRoot;

    public BaseDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    protected abstract int getLayoutId();

    protected abstract void onViewCreated(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(mRoot);
        onViewCreated(mRoot);
    }

    public void dismissAndDestroy() {
        dismiss();
        onDestroy();
    }

    protected void onDestroy() {
    }
}
