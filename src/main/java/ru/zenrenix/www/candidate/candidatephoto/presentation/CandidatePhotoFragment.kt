/*
 * Shows one row per photo angle and passes every user action to CandidatePhotoPresenter, which
 * answers through the CandidatePhotoView methods here. A tap either opens a preview or starts a
 * photo. The preview answers with a fragment result that carries the item id and asks to take that
 * photo again. The permission and camera launchers only report their outcome, so the choice of the
 * next step stays with the presenter and its interactor.
 */
package ru.zenrenix.www.candidate.candidatephoto.presentation

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.auth.authlogin.presentation.NextButtonClickListener
import ru.zenrenix.www.candidate.PhotoPreviewFragment
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatephoto.presentation.adapter.CandidatePhotoItem
import ru.zenrenix.www.candidate.candidatephoto.presentation.adapter.CandidatePhotoViewHolderCreator
import ru.zenrenix.www.candidate.databinding.FragmentCandidatePhotoBinding
import ru.zenrenix.www.core.presentation.extensions.showToastLong
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

/**
 * Photos of the documents and the car: one item a camera angle of the settings.
 */
@AndroidEntryPoint
class CandidatePhotoFragment : Hilt_CandidatePhotoFragment(),
    CandidatePhotoView,
    NextButtonClickListener {

    companion object {
        /**
         * The preview request and the result listener share this key; if either side used a
         * different string, the result would never arrive.
         */
        private const val REQUEST_PHOTO_PREVIEW = "REQUEST_CANDIDATE_PHOTO_PREVIEW"
    }

    override var analyticConstant = "on_input_photos"

    /**
     * Built on first use in onViewCreated. Each row tap calls presenter.onItemClick with that
     * row's item.
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply {
            registerViewHolderCreators(CandidatePhotoViewHolderCreator(presenter::onItemClick))
        }
    }

    /**
     * The launchers are fields because registerForActivityResult must run before the fragment
     * starts; calling it later throws.
     */
    private val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val isGranted = result.values.all { it }
        if (!isGranted) context?.showToastLong(getString(R.string.s_candidate_camera_permission), 0)
        presenter.onCameraPermissionsResult(isGranted)
    }

    /**
     * TakePicture reports only success or failure. The image itself goes to the uri given at
     * launch, which is also kept as cameraUri in CandidatePhotoState.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
        presenter.onCameraResult(isSuccess)
    }

    override fun inflateBinding(container: ViewGroup?): FragmentCandidatePhotoBinding =
        FragmentCandidatePhotoBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.recyclerPhoto) {
            // The name is qualified because inside with, a bare adapter means the RecyclerView's
            // own property.
            adapter = this@CandidatePhotoFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }

        // Bound to viewLifecycleOwner, so the listener is removed together with the view. A
        // missing id reads as 0, since getLong defaults to 0.
        parentFragmentManager.setFragmentResultListener(REQUEST_PHOTO_PREVIEW, viewLifecycleOwner) { _, result ->
            presenter.onTakePhoto(result.getLong(PhotoPreviewFragment.ARGUMENT_PHOTO_ITEM_ID))
        }
    }

    override fun renderPhotoList(photoList: List<CandidatePhotoItem>) {
        adapter.submitList(photoList)
    }

    override fun requestCameraPermissions() {
        // Example: below API 29 two permissions are requested, and both must be granted before the
        // callback reports success.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        permissionsLauncher.launch(permissions)
    }

    override fun startCamera(cameraUri: Uri) {
        cameraLauncher.launch(cameraUri)
    }

    override fun showPhotoPreview(photo: Uri, photoItemId: Long) {
        router.navigateToPhotoPreview(parentFragmentManager, REQUEST_PHOTO_PREVIEW, photo, photoItemId)
    }

    override fun onNextButtonClick() {
        presenter.onNextButtonClick()
    }

    override fun routeToWorksheet() {
        findNavController().navigate(R.id.action_fragment_photo_to_worksheet)
    }
}
