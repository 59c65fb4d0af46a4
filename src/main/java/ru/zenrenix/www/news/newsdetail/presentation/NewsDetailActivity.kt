/*
 * Screen that shows one news item. show starts it with the news id; the presenter then calls
 * renderNews and renderProgressBarVisibility, which write to the bound views.
 */
package ru.zenrenix.www.news.newsdetail.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import java.time.format.DateTimeFormatter
import ru.zenrenix.www.core.presentation.extensions.renderLinks
import ru.zenrenix.www.news.databinding.ActivityNewsDetailBinding
import ru.zenrenix.www.news.newsdetail.domain.NewsDetail

@AndroidEntryPoint
class NewsDetailActivity : Hilt_NewsDetailActivity(), NewsDetailView {

    companion object {
        const val ARGUMENT_NEWS_ID = "ARGUMENT_NEWS_ID"

        /**
         * newsId must be positive, or NewsDetailPresentationModule throws when it provides the id.
         */
        fun show(context: Context, newsId: Long) {
            Intent(context, NewsDetailActivity::class.java)
                .apply {
                    putExtra(ARGUMENT_NEWS_ID, newsId)
                    flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
                .also { context.startActivity(it) }
        }
    }

    /**
     * Day, month and four-digit year separated by dots, then hours and minutes on a 24-hour clock.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")

    override fun inflateBinding() = ActivityNewsDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar's navigation icon acts as the back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun renderNews(newsDetail: NewsDetail) {
        with(binding) {
            textTitle.text = newsDetail.title
            textNews.renderLinks(newsDetail.text)
            // A null date leaves the text null and hides the field.
            textDate.text = newsDetail.date?.format(dateTimeFormatter)
            textDate.isVisible = newsDetail.date != null
        }
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
        binding.progressbar.isVisible = isVisible
    }
}
