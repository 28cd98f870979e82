package com.belnolio.common.subscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request's reply; subclasses override onNext and onError, calling up here.
 */
public class ResponseSubscriber<T> implements Observer<T> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        dispose();
    }

    @Override
    public void onComplete() {
        dispose();
    }

    private void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
