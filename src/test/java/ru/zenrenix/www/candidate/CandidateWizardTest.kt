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

    @Test
    fun j16_candidateFillsTheWizard() {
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
    }
}
