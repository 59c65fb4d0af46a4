/*
 * Uploads an FCM token given as worker input, then stores it locally through FcmRepository. The
 * repository comes from the Hilt entry point because WorkManager creates the worker. The save
 * Completable is subscribed only after the upload completes, so a failed upload skips the save.
 */
package ru.zenrenix.www.firebase.fcm.service.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.domain.extensions.ioToMain
import ru.zenrenix.www.firebase.fcm.service.data.FcmRepository

class FcmTokenWorker(context: Context, params: WorkerParameters) :
    RxWorker(context, params) {

    private val fcmProvider = EntryPointAccessors.fromApplication(
        context.applicationContext,
        FcmProvider::class.java
    )

    private val repository = fcmProvider.fcmRepository

    override fun createWork(): Single<Result> {
        // flatMapCompletable chains the send and then the save, and toSingleDefault emits success
        // only when both complete. doOnError logs without swallowing the error, so the Single
        // still fails and RxWorker reports the work as failed.
        return Single.fromCallable { inputData.getString(FcmService.FCM_TOKEN) }
            .flatMapCompletable { token ->
                repository.sendToken(token).ioToMain()
                    .andThen(repository.saveToken(token))
            }.doOnError { error ->
                LogUtils.error(error)
            }.toSingleDefault(Result.success())
    }

    /**
     * As in FcmMessageWorker, RxWorker subscribes to the chain on the main thread.
     */
    override fun getBackgroundScheduler() = AndroidSchedulers.mainThread()
}
