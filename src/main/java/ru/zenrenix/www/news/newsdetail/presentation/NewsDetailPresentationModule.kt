/*
 * Supplies the news id from the activity's intent under the NewsId qualifier, which
 * NewsDetailModel injects.
 */
package ru.zenrenix.www.news.newsdetail.presentation

import android.app.Activity
import dagger.Module
import dagger.Provides
import javax.inject.Qualifier

private const val NEWS_DETAIL_ACTIVITY_ARGUMENT_EXCEPTION = "NEWS_DETAIL_ACTIVITY_ARGUMENT_EXCEPTION"

@Module
interface NewsDetailPresentationModule {

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class NewsId

    companion object {

        @Provides
        @NewsId
        fun provideNewsId(activity: Activity): Long =
            activity.intent.extras?.getLong(NewsDetailActivity.ARGUMENT_NEWS_ID)
                ?.takeIf { it > 0 }
                ?: throw IllegalArgumentException(NEWS_DETAIL_ACTIVITY_ARGUMENT_EXCEPTION)
    }
}
