/*
 * Bridges RxJava chains to the app's UI: onSubscribe may open a loading dialog, onNext passes
 * values to fire, and a terminal event closes the dialog. Errors are reduced to a code and a
 * user-facing message and delivered through onError(int, String) on the main thread. Dialog work
 * is always moved to the main thread, so the dialog field is only touched there.
 */
package com.briralia.handshop.http;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.briralia.handshop.Exception.AppException;
import com.briralia.handshop.MApplication;
import com.briralia.handshop.dialog.LoadingDialog;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of the app's chains: shows a loading dialog while the chain runs when asked, hands each value to
 * {@link #fire}, and turns an error into {@link #onError(int, String)} (code and message), which toasts when asked.
 */
public class BaseObserver<T> implements Observer<T> {
    private final Context context;
    private final boolean showLoading;
    private final boolean showErrorToast;
    private final String loadingText;
    private final int loadingType;
    private LoadingDialog loadingDialog;

    public BaseObserver() {
        // No context means no loading dialog, and error toasts fall back to the application
        // context.
        this(null, false, true);
    }

    public BaseObserver(Context context) {
        this(context, false, true);
    }

    public BaseObserver(Context context, boolean showLoading, boolean showErrorToast) {
        this(context, showLoading, "加载中...", 0, showErrorToast);
    }

    /** type 1: the horizontal loading dialog. */
    public BaseObserver(Context context, String loadingText, int type, boolean showErrorToast) {
        this(context, true, loadingText, type, showErrorToast);
    }

    private BaseObserver(Context context, boolean showLoading, String loadingText, int type, boolean showErrorToast) {
        this.context = context;
        this.showLoading = showLoading;
        this.loadingText = loadingText;
        this.loadingType = type;
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // onSubscribe runs on the subscribing thread, which may not be the main one.
        if (showLoading) onMain(this::showLoading);
    }

    @Override
    public void onNext(T t) {
        fire(t);
    }

    /** A value arrived. */
    protected void fire(T value) {
    }

    @Override
    public void onError(Throwable e) {
        onMain(this::dismissLoading);
        // Mapping: an AppException keeps its own code and message; an HTTP 500 becomes code 500
        // with "服务器错误(500)"; an IOException keeps −1 with the network message; anything else keeps
        // −1 and its own message.
        int code = -1;
        String msg = e.getMessage();
        if (e instanceof AppException) {
            code = ((AppException) e).getCode();
            msg = ((AppException) e).getMsg();
        } else if (e instanceof HttpException) {
            code = ((HttpException) e).code();
            msg = "服务器错误(" + code + ")";
        } else if (e instanceof IOException) {
            msg = "网络连接失败，请检查网络";
        }
        int c = code;
        String m = msg;
        // Final copies for the lambda; the callback runs on the main thread, so overrides may
        // touch views.
        onMain(() -> onError(c, m));
    }

    /** The chain failed with the backend's code and message (−1 for the app's own errors). */
    public void onError(int errorCode, String msg) {
        // A null or empty message shows no toast.
        if (showErrorToast && msg != null && !msg.isEmpty()) {
            Context ctx = context != null ? context : MApplication.getInstance();
            Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete() {
        onMain(this::dismissLoading);
    }

    private void showLoading() {
        Activity act = activity(context);
        // A non-Activity context, null included, or a closing activity gets no dialog.
        if (act == null || act.isFinishing() || act.isDestroyed()) return;
        loadingDialog = new LoadingDialog(act);
        if (loadingType == 1) loadingDialog.horizontalShow(loadingText);
        else loadingDialog.show(loadingText);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        loadingDialog = null;
    }

    private static Activity activity(Context c) {
        // Unwraps wrappers such as a ContextThemeWrapper until an Activity turns up.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static void onMain(Runnable r) {
        // Runs inline on the main thread, else is posted, so it then runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
