/*
 * Declares the commands the presenter sends to the screen. Each has a Moxy strategy that decides
 * whether it is replayed to a view that attaches again.
 */
package ru.zenrenix.www.photoinspection.screen.presentation

import android.net.Uri
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionState

interface PhotoInspectionView : BaseView<PhotoInspectionState> {

    @AddToEndSingle
    fun renderList(list: List<BaseListItem>)

    /**
     * One-shot actions run a single time, so re-creating the activity does not reopen the dialog
     * or the camera, nor finish it again.
     */
    @OneExecution
    fun showCameraPermissionsDialog()

    @OneExecution
    fun showCamera(cameraUri: Uri)

    @AddToEndSingle
    fun renderSendButtonEnabled(isEnabled: Boolean)

    @AddToEndSingle
    fun renderProgressBar(isVisible: Boolean)

    @OneExecution
    fun finishActivity()
}
