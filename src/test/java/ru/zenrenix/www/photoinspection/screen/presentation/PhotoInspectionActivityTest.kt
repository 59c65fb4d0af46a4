/*
 * Drives photo inspection end to end from the main screen's More menu. ShiftJobs opens the main
 * activity, the menu row opens PhotoInspectionActivity, each angle the plan lists is photographed
 * by answering the camera intent with a written JPEG, and the send button finishes the screen. The
 * result is then checked in the dispatch log and in the menu row's text. ShiftJobs.close runs
 * after every test.
 */
package ru.zenrenix.www.photoinspection.screen.presentation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionStatus
import ru.zenrenix.www.photoinspection.screen.presentation.adapter.PhotoInspectionItem
import ru.zenrenix.www.service.ServiceRun
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoInspectionActivityTest {

    @After
    fun close() = ShiftJobs.close()

    // More → Photo inspection (need to pass): the plan's camera angles are photographed, sent in parts,
    // and the menu then tells when the next plan is due
    @Test
    fun driverPhotographsThePlanAnglesAndSeesTheNextPlan() {
        val main = ShiftJobs.openMain()
        // Camera permission is granted on the application's shadow before the menu is opened, so
        // it is already held when an angle is tapped.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.more()
        val title = main.getString(R.string.menu_photo_inspection)
        // the row shows once the plan is in use; its state line rests on the clock offset to the server, not clicked
        ShiftJobs.click(main, title)
        val screen = MessagesTestKit.launched(main, PhotoInspectionActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The plan has two angles; waiting for exactly two PhotoInspectionItem rows means the list
        // is loaded before any row is clicked.
        StandIns.waitFor { MessagesTestKit.items(list).count { it is PhotoInspectionItem } == 2 }
        for (angle in listOf("Front", "Left side")) {
            MessagesTestKit.click(list) { it is PhotoInspectionItem && it.cameraAngle == angle }
            takePhoto(screen)
            // Each angle must reach WAITING_SEND before the next one is tapped, so takePhoto
            // always answers the capture started for the current angle.
            StandIns.waitFor { MessagesTestKit.items(list).any { it is PhotoInspectionItem && it.cameraAngle == angle && it.status == PhotoInspectionStatus.WAITING_SEND } }
        }
        StandIns.waitFor { screen.findViewById<View>(R.id.button_send).isEnabled }
        MessagesTestKit.tap(screen.findViewById(R.id.button_send))
        StandIns.waitFor { screen.isFinishing }
        // The screen finishing does not show the dispatch took the photos; only the log line does.
        StandIns.waitFor { ServiceRun.dispatchLog().contains("photo inspection passed") }
        val row = ArrayList<View>()
        StandIns.waitFor {
            // findViewsWithText appends to the list it is given, so it is cleared on each poll to
            // keep earlier matches out.
            row.clear()
            main.window.decorView.findViewsWithText(row, title, View.FIND_VIEWS_WITH_TEXT)
            row.any { (it as TextView).text.contains(main.getString(R.string.s_next_plan)) }
        }
        // The second angle must have reached the dispatch as well; the log line names it.
        assertTrue(ServiceRun.dispatchLog().contains("photo of Left side (type 0) received"))
    }

    /** The camera app writes its picture where the app's media URI points, then answers OK. */
    private fun takePhoto(screen: Activity) {
        var started: Intent? = null
        // nextStartedActivityForResult removes the entry it returns, so started activities that
        // are not a capture intent are dropped while the wait goes on.
        StandIns.waitFor { started = shadowOf(screen).nextStartedActivityForResult?.intent; started?.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val uri = started!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output URI is resolved to a file path through the DATA column, because the picture
        // is written straight to the file.
        val path = screen.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }
        // The parent folder may not exist yet, so it is created; a 400 by 300 JPEG at quality 90
        // is written as the photo.
        File(path).apply { parentFile!!.mkdirs() }.outputStream()
            .use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result carries no data: the picture is only at the output URI the app supplied.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null)
    }
}
