package com.briralia.handshop.http;

import android.content.Context;

/**
 * Observer of a raw {@code Data<T>} reply: a success goes to {@link #onSucceed}, any other code to
 * {@link #onError(int, String)} (as do network errors), which toasts by default.
 */
public class RequestObserver<T> extends BaseObserver<Data<T>> {

    public RequestObserver() {
        super();
    }

    public RequestObserver(Context context, boolean showLoading) {
        super(context, showLoading, true);
    }

    public RequestObserver(Context context, boolean showLoading, boolean showErrorToast) {
        super(context, showLoading, showErrorToast);
    }

    @Override
    protected void fire(Data<T> value) {
        if (value.isSuccess()) onSucceed(value.data);
        else onError(value.code, value.msg);
    }

    /** The reply's data, on success. */
    public void onSucceed(T data) {
    }
}
