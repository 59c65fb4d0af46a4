package ru.zenrenix.www.candidate

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.candidate.candidatemain.presentation.CandidateMainActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CandidateWizardTest {

    lateinit var activity: CandidateMainActivity

    fun page(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_candidate_fragment)!!.childFragmentManager.fragments[0]
    fun <T : View> v(id: Int): T = activity.findViewById(id)
    fun click(id: Int) { ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); v<View>(id).performClick(); ShadowLooper.idleMainLooper() }
    fun type(id: Int, text: String) = v<EditText>(id).setText(text)
    fun waitDest(id: Int) { val nav = Navigation.findNavController(activity, R.id.nav_candidate_fragment)
        try { StandIns.waitFor { nav.currentDestination?.id == id } } catch (e: Exception) { throw AssertionError("at " + nav.currentDestination + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) } }

    fun mainState(): Any? {
        val p = ru.zenrenix.www.core.presentation.BaseActivity::class.java.getDeclaredMethod("getPresenter").also { it.isAccessible = true }.invoke(activity)
        val i = ru.zenrenix.www.core.presentation.BasePresenter::class.java.getDeclaredField("interactor").also { it.isAccessible = true }.get(p)
        return (i as ru.zenrenix.www.candidate.candidatemain.domain.CandidateMainModel).getState()
    }
    fun waitOr(c: () -> Boolean) = try { StandIns.waitFor(c) } catch (e: Exception) { println("STATE " + mainState()); throw e }

    @Test
    fun j16_candidateFillsTheWizard() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        StandIns.candidate()
        StandIns.pointAppAtDispatch(context)
        activity = Robolectric.buildActivity(CandidateMainActivity::class.java).setup().get()
        waitDest(R.id.fragment_candidate_condition)
        StandIns.waitFor { v<View>(R.id.button_continue).isEnabled }
        click(R.id.button_continue)
        waitDest(R.id.fragment_candidate_referral_code)
        type(R.id.edit_referral_code, "FRIEND1")
        click(R.id.button_check_code)
        waitDest(R.id.fragment_candidate_worksheet)
        click(R.id.layout_driver_card)
        waitDest(R.id.fragment_candidate_personal_data)
        type(R.id.edit_name, "Ivan Petrov")
        type(R.id.edit_phone, "+7 (912) 345-67-89")
        type(R.id.edit_city, "Kazan")
        type(R.id.edit_birthdate, "05.03.1990")
        click(R.id.button_next)
        waitDest(R.id.fragment_candidate_passport)
        type(R.id.edit_pass_number, "9212 345678")
        type(R.id.edit_pass_issue, "Kazan police")
        type(R.id.edit_pass_date, "01.02.2015")
        click(R.id.button_next)
        waitDest(R.id.fragment_candidate_driver_license)
        type(R.id.edit_license_number, "77 11 222333")
        type(R.id.edit_license_expire_date, "01.02.2030")
        type(R.id.edit_category, "B")
        click(R.id.button_next)
        waitDest(R.id.fragment_candidate_driver_attribute)
        click(R.id.button_next)
        waitDest(R.id.fragment_candidate_car)
        type(R.id.edit_mark, "Kia")
        type(R.id.edit_model, "Rio")
        type(R.id.edit_color, "White")
        type(R.id.edit_number, "A123BC116")
        type(R.id.edit_year, "2019")
        click(R.id.button_next)
        waitDest(R.id.fragment_candidate_car_attribute)
        click(R.id.button_next)
        waitDest(R.id.fragment_candidate_photo)
        org.robolectric.Shadows.shadowOf(context).grantPermissions(android.Manifest.permission.CAMERA)
        val recycler = v<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_photo)
        StandIns.waitFor { recycler.measure(0, 0); recycler.layout(0, 0, 320, 2000); recycler.childCount == 2 }
        for (i in 0 until 2) {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
            recycler.getChildAt(i).performClick()
            var started: android.content.Intent? = null
            StandIns.waitFor { started = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult?.intent; started != null }
            val uri = started!!.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
            println("URI $uri")
            // the camera app writes the picture
            val path = context.contentResolver.query(uri, arrayOf(android.provider.MediaStore.MediaColumns.DATA), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
            java.io.File(path).apply { parentFile!!.mkdirs() }.outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
            org.robolectric.Shadows.shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, null)
            waitOr { (mainState() as ru.zenrenix.www.candidate.candidatemain.domain.CandidateMainState).photoCount == i + 1 }
        }
        waitOr { v<View>(R.id.button_next).isEnabled }
        click(R.id.button_next)
        waitDest(R.id.fragment_candidate_worksheet)
        try { StandIns.waitFor { v<View>(R.id.button_send_candidate).let { it.isShown && it.isEnabled } } } catch (e: Exception) {
            val b = v<View>(R.id.button_send_candidate); println("SEND shown=${b.isShown} vis=${b.visibility} en=${b.isEnabled} status=" + v<android.widget.TextView>(R.id.text_status).text)
            val p = ru.zenrenix.www.core.presentation.BaseActivity::class.java.getDeclaredMethod("getPresenter").also { it.isAccessible = true }.invoke(activity)
            val i = ru.zenrenix.www.core.presentation.BasePresenter::class.java.getDeclaredField("interactor").also { it.isAccessible = true }.get(p)
            println("STATE " + (i as ru.zenrenix.www.candidate.candidatemain.domain.CandidateMainModel).getState()); throw e }
        click(R.id.button_send_candidate)
        try { waitOr { v<android.widget.TextView>(R.id.text_status).text == activity.getString(R.string.s_candidate_status_new) } } finally {
        println("TEXT " + v<android.widget.TextView>(R.id.text_status).text + " STUB " + java.net.URL("http://127.0.0.1:8080/stub/driver_candidates/1").readText()) }
        println("STUB " + java.net.URL("http://127.0.0.1:8080/stub/driver_candidates/1").readText())
    }
}
