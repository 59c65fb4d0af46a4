/*
 * Hosts the photo inspection screen: it shows a grouped list of photos, asks for camera
 * permissions and opens the camera app when the presenter says so. User input comes from the
 * toolbar, list items, the send button and two activity-result launchers, and all of it becomes
 * presenter calls. Output arrives through the PhotoInspectionView methods, which only update
 * widgets or launch intents. The launchers turn raw results into booleans first, so the presenter
 * never sees permission maps or result codes.
 */
package ru.zenrenix.www.photoinspection.screen.presentation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.core.presentation.BaseActivity
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.photoinspection.databinding.ActivityPhotoInspectionBinding
import ru.zenrenix.www.photoinspection.screen.presentation.adapter.PhotoInspectionTypeViewHolderCreator
import ru.zenrenix.www.photoinspection.screen.presentation.adapter.PhotoInspectionViewHolderCreator

@AndroidEntryPoint
class PhotoInspectionActivity : Hilt_PhotoInspectionActivity(), PhotoInspectionView {

    companion object {

        const val ARGUMENT_IS_SHOW_WAIT_PLAN = "ARGUMENT_IS_SHOW_WAIT_PLAN"

        /**
         * The flag is read back under ARGUMENT_IS_SHOW_WAIT_PLAN by
         * PhotoInspectionPresentationModule, which throws if the intent carries no extras, so
         * start this screen through show.
         */
        fun show(context: Context, isShowWaitPlan: Boolean) {
            val intent = Intent(context, PhotoInspectionActivity::class.java)
            intent.putExtra(ARGUMENT_IS_SHOW_WAIT_PLAN, isShowWaitPlan)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    /**
     * Built on first use, which happens in onCreate. The cast requires the presenter to be a
     * PhotoInspectionPresenter, so that row clicks reach onItemClick directly.
     */
    private val adapter: MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>> by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>()
                .apply {
                    val presenter = presenter as PhotoInspectionPresenter

                    registerViewHolderCreators(
                            PhotoInspectionTypeViewHolderCreator(),
                            PhotoInspectionViewHolderCreator(presenter::onItemClick)
                    )
                }
    }

    /**
     * Both launchers are fields, so they are registered before the activity starts, as the
     * Activity Result API requires. One refused permission makes the result false, but an empty
     * result map gives true, because all holds on an empty collection.
     */
    private val cameraPermissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        presenter.onCameraPermissionsResult(permissions.values.all { it })
    }
    /**
     * Any result code other than RESULT_OK is reported as false, and that includes a cancelled
     * capture.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        presenter.onCameraResult(result.resultCode == Activity.RESULT_OK)
    }

    override fun inflateBinding(): ActivityPhotoInspectionBinding {
        return ActivityPhotoInspectionBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        with(binding.recyclerView) {
            adapter = this@PhotoInspectionActivity.adapter
            // With no item animator, repeated list submits such as send progress changes redraw
            // rows in place without change animations.
            itemAnimator = null
        }

        binding.buttonSend.setThrottleClickListener { presenter.onSendClick() }
    }

    // PhotoInspectionView

    override fun renderList(list: List<BaseListItem>) {
        adapter.submitList(list)
    }

    override fun showCameraPermissionsDialog() {
        // From API 29 (Q) only CAMERA is requested. Older versions also ask for
        // WRITE_EXTERNAL_STORAGE.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        cameraPermissionsLauncher.launch(permissions)
    }

    override fun showCamera(cameraUri: Uri) {
        // EXTRA_OUTPUT makes the camera app write the photo to cameraUri. Only the result code
        // comes back, through cameraLauncher.
        cameraLauncher.launch(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
        )
    }

    override fun renderSendButtonEnabled(isEnabled: Boolean) {
        binding.buttonSend.isEnabled = isEnabled
    }

    override fun renderProgressBar(isVisible: Boolean) {
        binding.progressBar.isVisible = isVisible
    }

    override fun finishActivity() {
        finish()
    }
}
