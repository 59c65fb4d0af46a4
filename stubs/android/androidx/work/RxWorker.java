/*
 * Stand-in of androidx.work.RxWorker (work-rxjava2), which is not served at a version matching
 * work-runtime 2.7.1. Only the members the app's workers use: the work is the Single of createWork,
 * run on getBackgroundScheduler, and its result completes the future WorkManager waits for;
 * stopping the worker disposes it.
 */
package androidx.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {

    private SingleFutureAdapter<Result> singleFutureObserverAdapter;

    public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        singleFutureObserverAdapter = new SingleFutureAdapter<>();
        createWork()
                .subscribeOn(getBackgroundScheduler())
                .observeOn(Schedulers.from(getTaskExecutor().getBackgroundExecutor()))
                .subscribe(singleFutureObserverAdapter);
        return singleFutureObserverAdapter.future;
    }

    /**
     * The worker's background executor unless a worker picks another scheduler.
     */
    @NonNull
    protected Scheduler getBackgroundScheduler() {
        return Schedulers.from(getBackgroundExecutor());
    }

    @NonNull
    public abstract Single<Result> createWork();

    @Override
    public void onStopped() {
        super.onStopped();
        final SingleFutureAdapter<Result> observer = singleFutureObserverAdapter;
        if (observer != null) {
            observer.dispose();
            singleFutureObserverAdapter = null;
        }
    }

    /**
     * Passes the Single's result to the future; a cancelled future disposes the Single.
     */
    static class SingleFutureAdapter<T> implements SingleObserver<T>, Runnable {
        final SettableFuture<T> future = SettableFuture.create();
        private Disposable disposable;

        SingleFutureAdapter() {
            future.addListener(this, Runnable::run);
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onSuccess(T t) {
            future.set(t);
        }

        @Override
        public void onError(Throwable e) {
            future.setException(e);
        }

        @Override
        public void run() {
            if (future.isCancelled()) {
                dispose();
            }
        }

        void dispose() {
            final Disposable d = disposable;
            if (d != null) {
                d.dispose();
            }
        }
    }
}
