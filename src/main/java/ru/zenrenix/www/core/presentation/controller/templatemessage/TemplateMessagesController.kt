/*
 * Keeps locally stored template messages in step with the server using two independent
 * subscriptions that meet only through the network object. The first watches announced versions,
 * lets through only those the sync reports as new, and on the main thread asks the network for the
 * full list. The second receives template lists, whenever they arrive, and passes their version
 * and items to the sync. Errors in either stream are logged, and both subscriptions are handed to
 * disposeOnDestroy together.
 */
package ru.zenrenix.www.core.presentation.controller.templatemessage

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import ru.zenrenix.www.core.data.network.templatemessage.TemplateMessagesNetwork
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.controller.BaseSimpleController

class TemplateMessagesController @Inject constructor(
        private val templateMessagesNetwork: TemplateMessagesNetwork,
        private val templateMessagesSync: TemplateMessagesSync
) : BaseSimpleController() {

    override fun onCreate() {
        disposeOnDestroy(
                templateMessagesNetwork.observeTemplateMessagesVersion()
                        .flatMapMaybe {
                            // A version the sync does not report as new becomes an empty Maybe, so
                            // no list is requested for it.
                            if (templateMessagesSync.isNewVersion(it.version))
                                Maybe.fromCallable { it.version }
                            else Maybe.empty()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = LogUtils::error,
                                onNext = {
                                    templateMessagesNetwork.requireTemplateMessages()
                                }
                        ),
                templateMessagesNetwork
                        .observeTemplateMessages()
                        .subscribeBy(
                                onError = LogUtils::error,
                                onNext = {
                                    templateMessagesSync.sync(it.version, it.list)
                                }
                        )
        )
    }
}
