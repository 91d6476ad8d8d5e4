package com.zhpan.idea.net.common;

import com.zhpan.idea.utils.ErrorInfo;
import com.zhpan.idea.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps BasicResponse: code 0 goes to onSuccess with the data. Any other code goes to
 * onCodeFail, which shows it through ErrorInfo, and then to onFail with the server's message. A
 * network or parse error shows the network error code and goes to onFail with no message.
 */
public abstract class ResponseObserver<T> implements Observer<BasicResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BasicResponse<T> response) {
        if (response.getCode() == CodeDefines.RetSuccess) {
            onSuccess(response.getData());
        } else {
            onCodeFail(response.getCode());
            onFail(response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.d("ResponseObserver", "onError: " + e);
        ErrorInfo.show(CodeDefines.RetNetworkError);
        onFail(null);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T response);

    public void onCodeFail(int code) {
        ErrorInfo.show(code);
    }

    public void onFail(String message) {
        LogUtils.d("ResponseObserver", "onFail: " + message);
    }
}
