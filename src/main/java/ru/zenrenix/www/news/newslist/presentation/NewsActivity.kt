/*
 * Hosts the news list screen: a RecyclerView with a multi-holder adapter that the presenter drives
 * through the NewsView render methods. Item clicks reach presenter.onItemClick through the view
 * holder creator, and showNewsDetail opens the detail screen by item id. While the activity is
 * started, a priority-1 receiver for the news action aborts that broadcast, so lower-priority
 * receivers miss it.
 */
package ru.zenrenix.www.news.newslist.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.news.databinding.ActivityNewsBinding
import ru.zenrenix.www.news.newslist.presentation.adapter.NewsItem
import ru.zenrenix.www.news.newslist.presentation.adapter.NewsViewHolder
import ru.zenrenix.www.news.newslist.presentation.adapter.NewsViewHolderCreator

private const val ACTION = "BROADCAST_NEWS_ACTION"

@AndroidEntryPoint
class NewsActivity : Hilt_NewsActivity(), NewsView {

    companion object {

        /**
         * Assigning flags replaces any existing ones, so the intent carries only
         * FLAG_ACTIVITY_NO_ANIMATION.
         */
        fun show(context: Context) {
            Intent(context, NewsActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
                .also { context.startActivity(it) }
        }
    }

    /**
     * Built on first access in onCreate, so presenter::onItemClick is bound then, not at
     * construction.
     */
    private val adapter: MultiHolderAdapter<NewsItem, NewsViewHolder> by unsafeLazy {
        MultiHolderAdapter<NewsItem, NewsViewHolder>()
            .apply { registerViewHolderCreators(NewsViewHolderCreator(presenter::onItemClick)) }
    }

    /**
     * abortBroadcast only affects ordered broadcasts; a plain broadcast still reaches every
     * receiver.
     */
    private val suppressNotificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Прерываем рассылку, чтобы получатели с меньшим приоритетом её не получили
            abortBroadcast()
        }
    }

    override fun inflateBinding() = ActivityNewsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }

            with(recyclerview) {
                adapter = this@NewsActivity.adapter
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Priority 1 runs this receiver before ones at the default priority 0, so it can abort
        // first.
        val intentFilter = IntentFilter().apply {
            addAction(ACTION)
            priority = 1
        }
        registerReceiver(suppressNotificationReceiver, intentFilter)
    }

    override fun onStop() {
        // Must stay paired with the registration in onStart; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(suppressNotificationReceiver)
        super.onStop()
    }

    override fun renderList(list: List<NewsItem>) {
        adapter.submitList(list)
    }

    override fun renderEmptyNewsVisibility(isVisible: Boolean) {
        binding.textEmptyNews.isVisible = isVisible
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
        binding.progressbar.isVisible = isVisible
    }

    override fun showNewsDetail(item: NewsItem) {
        router.navigateToNewsDetail(this, item.id)
    }
}
