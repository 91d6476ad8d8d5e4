/*
 * Builds RxJava transformers for BasicResponse streams that subscribe on the io scheduler and
 * deliver on the main thread. The screen overloads add an RxLifecycle binding and an optional
 * progress dialog through one shared helper. The helper applies these in a fixed order, so ending
 * the binding also closes the dialog.
 */
package com.zhpan.idea.utils;

import android.app.Activity;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxDialogFragment;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.zhpan.idea.dialog.DialogUtils;
import com.zhpan.idea.net.common.BasicResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io thread and answers on the main thread. The overloads that take a
 * screen also end the request with it (activity destroyed, fragment view destroyed) and, when
 * showDialog is set, show a progress dialog until it ends.
 */
public class RxUtil {

    /**
     * Has no lifecycle binding and no dialog, so the request runs until it ends or the caller
     * disposes it.
     */
    public static <T> ObservableTransformer<BasicResponse<T>, BasicResponse<T>> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<BasicResponse<T>, BasicResponse<T>> rxSchedulerHelper(RxAppCompatActivity activity, boolean showDialog) {
        return helper(activity, activity.<BasicResponse<T>>bindUntilEvent(ActivityEvent.DESTROY), showDialog);
    }

    /**
     * Fragments bind to DESTROY_VIEW rather than destroy, and they put the dialog on their host
     * activity.
     */
    public static <T> ObservableTransformer<BasicResponse<T>, BasicResponse<T>> rxSchedulerHelper(RxFragment fragment, boolean showDialog) {
        return helper(fragment.getActivity(), fragment.<BasicResponse<T>>bindUntilEvent(FragmentEvent.DESTROY_VIEW), showDialog);
    }

    public static <T> ObservableTransformer<BasicResponse<T>, BasicResponse<T>> rxSchedulerHelper(RxDialogFragment fragment, boolean showDialog) {
        return helper(fragment.getActivity(), fragment.<BasicResponse<T>>bindUntilEvent(FragmentEvent.DESTROY_VIEW), showDialog);
    }

    private static <T> ObservableTransformer<BasicResponse<T>, BasicResponse<T>> helper(Activity activity, LifecycleTransformer<BasicResponse<T>> bind, boolean showDialog) {
        // One DialogUtils is created per transformer and shared by every stream composed with it.
        DialogUtils dialogUtils = new DialogUtils();
        // doOnSubscribe sits below subscribeOn, so it runs on the thread that subscribes, not on
        // io, and the dialog is opened from there.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> {
                    if (showDialog) dialogUtils.showProgress(activity);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(dialogUtils::dismissProgress)
                .compose(bind);
    }
}
