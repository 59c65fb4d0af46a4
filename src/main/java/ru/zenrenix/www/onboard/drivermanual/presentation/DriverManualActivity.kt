/*
 * Shows the driver manual as a list of videos with watched marks and a Next button, and passes
 * every tap to DriverManualPresenter. The presenter answers through DriverManualView calls: it
 * submits rows, enables the button and names the screen to open. Every player is started through
 * one result launcher, and an OK reply carrying an item id goes back to the presenter as a watched
 * video. Whether Next leads to the start screen depends on the flag that show puts into the
 * intent.
 */
package ru.zenrenix.www.onboard.drivermanual.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.onboard.R
import ru.zenrenix.www.onboard.databinding.ActivityDriverManualBinding
import ru.zenrenix.www.onboard.drivermanual.domain.ManualItem
import ru.zenrenix.www.onboard.videoplayer.presentation.VideoPlayerActivity

/**
 * Раздел "Как водитель узнает про заказ?": список видео инструкции водителя.
 */
@AndroidEntryPoint
class DriverManualActivity : Hilt_DriverManualActivity(), DriverManualView {

    companion object {
        private const val ARGUMENT_SHOW_IN_NEW_TASK = "ARGUMENT_SHOW_IN_NEW_TASK"

        /**
         * showInNewTask: opened at the start of the app, which goes on after the manual.
         */
        fun show(context: Context, showInNewTask: Boolean) {
            val intent = Intent(context, DriverManualActivity::class.java).apply {
                putExtra(ARGUMENT_SHOW_IN_NEW_TASK, showInNewTask)
                // CLEAR_TASK needs NEW_TASK, and together they start the manual in an emptied
                // task, so Back from it cannot return to screens that were open before.
                if (showInNewTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val adapter = MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>()

    /**
     * The players return the id of the item they played.
     */
    private val playerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra gives -1, which takeIf drops, so only ids of 0 and up are reported.
            // A reply with id 2 calls onVideoWatched(2), and a player closed without RESULT_OK
            // reports nothing.
            result.data?.getLongExtra(VideoPlayerActivity.ARGUMENT_ITEM_ID, -1)
                ?.takeIf { it >= 0 }
                ?.let { (presenter as DriverManualPresenter).onVideoWatched(it) }
        }
    }

    override fun inflateBinding() = ActivityDriverManualBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Row taps go to the presenter. This cast, like the others in the class, throws
        // ClassCastException if the presenter is not a DriverManualPresenter.
        adapter.registerViewHolderCreators(ManualItemViewHolderCreator { (presenter as DriverManualPresenter).onItemClick(it) })
        binding.recyclerVideos.layoutManager = LinearLayoutManager(this)
        binding.recyclerVideos.adapter = adapter
        binding.buttonNext.setThrottleClickListener { (presenter as DriverManualPresenter).onNextClick() }
    }

    override fun renderListVideos(list: List<BaseListItem>) {
        adapter.submitList(list)
    }

    override fun renderButtonNext(enable: Boolean) {
        // A disabled button gets no clicks, so onNextClick cannot run until the presenter enables
        // it.
        binding.buttonNext.isEnabled = enable
    }

    override fun renderVideoPlayer(url: String, itemId: Long) {
        playerLauncher.launch(
            Intent(this, VideoPlayerActivity::class.java)
                .putExtra(VideoPlayerActivity.ARGUMENT_VIDEO_URL, url)
                .putExtra(VideoPlayerActivity.ARGUMENT_ITEM_ID, itemId)
        )
    }

    override fun renderYoutubePlayer(url: String, itemId: Long) {
        playerLauncher.launch(
            Intent(this, YoutubePlayerActivity::class.java)
                .putExtra(YoutubePlayerActivity.ARGUMENT_VIDEO_ID, url)
                .putExtra(YoutubePlayerActivity.ARGUMENT_ITEM_ID, itemId)
        )
    }

    /**
     * A video opened in the browser counts as watched.
     */
    override fun routeToBrowser(url: String, itemId: Long) {
        // The video is reported as soon as the link is handed to the router, with no result
        // awaited.
        router.openLink(this, url)
        (presenter as DriverManualPresenter).onVideoWatched(itemId)
    }

    /**
     * Only a manual opened at the start goes on to the start screen; from the menu it just closes.
     */
    override fun routeToStartActivity() {
        // The flag is false when show was called with showInNewTask false or the extra is missing.
        // In that case nothing opens, and finishActivity alone closes the screen.
        if (intent.getBooleanExtra(ARGUMENT_SHOW_IN_NEW_TASK, false)) {
            router.navigateToStartActivity(this)
        }
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * Pairs type 0, the typeId of every ManualItem, with the item_manual_video layout and builds
     * holders that share one click callback.
     */
    private class ManualItemViewHolderCreator(
        private val onClick: (ManualItem) -> Unit
    ) : BaseViewHolderCreator<ManualItem, ManualItemViewHolder>(0, R.layout.item_manual_video) {
        override fun createViewHolder(itemView: View) = ManualItemViewHolder(itemView, onClick)
    }

    private class ManualItemViewHolder(
        itemView: View,
        private val onClick: (ManualItem) -> Unit
    ) : BaseViewHolder<ManualItem>(itemView) {
        /**
         * The listener is set again on every bind, so a recycled holder calls back with the item
         * it shows now, not an earlier one.
         */
        override fun bind(listItem: ManualItem) {
            itemView.findViewById<TextView>(R.id.text_video_title).text = listItem.title
            // isInvisible hides the mark but keeps its space, so the row layout does not shift
            // when a video becomes watched.
            itemView.findViewById<ImageView>(R.id.image_watched).isInvisible = !listItem.isWatched
            itemView.setOnClickListener { onClick(listItem) }
        }
    }
}
