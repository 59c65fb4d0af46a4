/*
 * Drives the driver-candidate wizard in CandidateMainActivity against the candidate server. It
 * moves page by page through the wizard's navigation graph and checks what reaches the server and
 * the app's database. Rx computation work is routed to a TestScheduler in setUp, so the wizard's
 * status poll fires only when the test advances that clock, and tearDown clears the candidate
 * table. Small helpers find views, type, click past a throttle, wait for a navigation destination
 * or a laid-out list, and read or set the server's stub routes.
 */
package ru.zenrenix.www.candidate

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.candidate.candidatemain.presentation.CandidateMainActivity
import ru.zenrenix.www.core.data.database.AppDatabase
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverEntity
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateEntity
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl
import ru.zenrenix.www.service.ServiceRun
import ru.zenrenix.www.ui.MainActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** The driver-candidate wizard run as the app runs it, against the candidate server's stand-in. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // a_candidateRegistersAndIsAccepted first: the stand-in's first candidate becomes the dispatch data's driver 1001
class CandidateWizardTest {

    /**
     * The test application's context, used for the database, resources and permission grants.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Installed in setUp for every computation scheduler request, so time there moves only through
     * advanceTimeBy.
     */
    private val clock = TestScheduler() // the 30 s status poll
    /**
     * Set by launch, or in the first test from the intent the auth screen starts; every view
     * helper reads it.
     */
    private lateinit var activity: CandidateMainActivity

    @Before
    fun setUp() {
        StandIns.candidate()
        StandIns.pointAppAtDispatch(context)
        // Every request for the computation scheduler gets the same TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() {
        // reset removes the scheduler handler so later tests get the real schedulers.
        RxJavaPlugins.reset()
        db { candidateDao.deleteAll() } // the database instance outlives the test's application
    }

    /**
     * Each launch builds a new activity and replaces the one the helpers use.
     */
    private fun launch() {
        activity = Robolectric.buildActivity(CandidateMainActivity::class.java).setup().get()
    }

    /** Runs on the app's database (the instance its Hilt graph holds), off the main thread as Room asks. */
    private fun <T : Any> db(block: AppDatabase.() -> T): T =
        io.reactivex.Single.fromCallable { AppDatabase.getInstance(context, AppPreferenceImpl(context)).block() }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()

    /**
     * v is generic so callers choose the view type at the call site.
     */
    private fun <T : View> v(id: Int): T = activity.findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun type(id: Int, text: String) = v<EditText>(id).setText(text)
    /**
     * click goes through clickView so every tap gets the same idling.
     */
    private fun click(id: Int) = clickView(v(id))
    private fun clickView(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the click throttle
        // Idling after the click lets the navigation or handlers it posted run before the next
        // step.
        view.performClick()
        ShadowLooper.idleMainLooper()
    }
    /**
     * page waits until the nav controller's current destination is the given id.
     */
    private fun page(id: Int) = StandIns.waitFor { Navigation.findNavController(activity, R.id.nav_candidate_fragment).currentDestination?.id == id }
    /**
     * The list is measured and laid out at 320 by 2000 on every check, so childCount reflects the
     * bound rows; the list is returned for getChildAt.
     */
    private fun items(id: Int, count: Int): RecyclerView = v<RecyclerView>(id).also { r ->
        StandIns.waitFor { r.measure(0, 0); r.layout(0, 0, 320, 2000); r.childCount == count }
    }
    /**
     * stub reads the candidate server's stub route for a path; GET returns what the server holds,
     * and POST with a query sets a candidate's state.
     */
    private fun stub(path: String, method: String = "GET") =
        (URL("http://127.0.0.1:${StandIns.candidate()}/stub/driver_candidates/$path").openConnection() as HttpURLConnection)
            .apply { requestMethod = method }.inputStream.reader().readText()

    /**
     * Phone, city and birth date are fixed; only the name varies, so a blank name can be tried
     * first.
     */
    private fun personalData(name: String) {
        type(R.id.edit_name, name)
        type(R.id.edit_phone, "+7 (912) 345-67-89")
        type(R.id.edit_city, "Kazan")
        type(R.id.edit_birthdate, "05.03.1990")
        click(R.id.button_next)
    }

    /** The camera app writes its picture where the app's media URI points. */
    /** From the start of the wizard, the referral code's page: the code entered and checked. */
    private fun checkReferralCode(code: String) {
        launch()
        page(R.id.fragment_candidate_condition)
        // Continue is awaited as enabled before it is tapped.
        StandIns.waitFor { v<View>(R.id.button_continue).isEnabled }
        click(R.id.button_continue)
        page(R.id.fragment_candidate_referral_code)
        type(R.id.edit_referral_code, code)
        click(R.id.button_check_code)
    }

    private fun takePhoto(item: View) {
        clickView(item)
        var started: android.content.Intent? = null
        // Each check reassigns started from the latest activity started for result until it is an
        // image-capture intent.
        StandIns.waitFor { started = shadowOf(activity).nextStartedActivityForResult?.intent; started?.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val uri = started!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The file path comes from the DATA column of the output URI.
        val path = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }
        File(path).apply { parentFile!!.mkdirs() }.outputStream()
            .use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Photos with a non-null photo are counted before the result is delivered, so the wait
        // below sees the new one.
        val taken = db { candidatePhotoDao.getAllPhoto().count { it.photo != null } }
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
        StandIns.waitFor { db { candidatePhotoDao.getAllPhoto().count { it.photo != null } } > taken } // stored before the next tap
    }

    // conditions, referral code, personal data (one bad entry first), passport, licence, driver attributes,
    // car, car attributes, photos, sending the worksheet, then the server's decision reaches the app by its poll, and
    // the new driver signs in. From the launcher of a fresh install: the quest's Registration opens the wizard.
    @Test
    fun a_candidateRegistersAndIsAccepted() {
        // The real computation scheduler serves the splash and auth screens; the TestScheduler is
        // set again once the wizard is open.
        RxJavaPlugins.setComputationSchedulerHandler(null) // the splash's second
        StandIns.newProcess()
        val auth = StandIns.firstStartFromTheLauncher()
        StandIns.waitFor { auth.get().findViewById<View>(R.id.button_registry) != null }
        clickView(auth.get().findViewById(R.id.button_registry))
        // The wizard is built from the intent the auth screen started when registration was
        // tapped.
        activity = Robolectric.buildActivity(CandidateMainActivity::class.java, shadowOf(auth.get()).nextStartedActivity).setup().get()
        // The auth activity is only paused and stopped, not destroyed, because it is restarted at
        // the end to sign the new driver in.
        auth.pause().stop()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        page(R.id.fragment_candidate_condition)
        StandIns.waitFor { v<View>(R.id.button_continue).isEnabled } // the settings have come
        assertEquals("Work with us: free schedule, weekly payouts.", text(R.id.text_condition))
        click(R.id.button_continue)
        page(R.id.fragment_candidate_referral_code)
        type(R.id.edit_referral_code, "FRIEND1")
        click(R.id.button_check_code)
        page(R.id.fragment_candidate_worksheet)
        click(R.id.layout_driver_card)
        page(R.id.fragment_candidate_personal_data)
        // A blank name goes first, and the name field's error must appear before the real name is
        // entered.
        personalData(" ")
        StandIns.waitFor { v<com.google.android.material.textfield.TextInputLayout>(R.id.layout_name).error != null }
        personalData("Ivan Petrov")
        page(R.id.fragment_candidate_passport)
        type(R.id.edit_pass_number, "9212 345678")
        type(R.id.edit_pass_issue, "Kazan police")
        type(R.id.edit_pass_date, "01.02.2015")
        click(R.id.button_next)
        page(R.id.fragment_candidate_driver_license)
        type(R.id.edit_license_number, "77 11 222333")
        type(R.id.edit_license_expire_date, "01.02.2030")
        type(R.id.edit_category, "B")
        click(R.id.button_next)
        page(R.id.fragment_candidate_driver_attribute)
        // The first driver attribute's checkbox is ticked once the list holds two rows.
        clickView(items(R.id.recycler_attributes, 2).getChildAt(0).findViewById(R.id.checkbox_boolean_attribute))
        click(R.id.button_next)
        page(R.id.fragment_candidate_car)
        type(R.id.edit_mark, "Kia")
        type(R.id.edit_model, "Rio")
        type(R.id.edit_color, "White")
        type(R.id.edit_number, "A123BC116")
        type(R.id.edit_year, "2019")
        click(R.id.button_next)
        page(R.id.fragment_candidate_car_attribute)
        // The second car attribute is ticked, whose id the server check below expects.
        clickView(items(R.id.recycler_attributes, 2).getChildAt(1).findViewById(R.id.checkbox_boolean_attribute))
        click(R.id.button_next)
        page(R.id.fragment_candidate_photo)
        // The camera permission is granted just before the photo items are tapped.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        takePhoto(items(R.id.recycler_photo, 2).getChildAt(0))
        takePhoto(items(R.id.recycler_photo, 2).getChildAt(1))
        StandIns.waitFor { v<View>(R.id.button_next).isEnabled } // all photos taken
        click(R.id.button_next)
        page(R.id.fragment_candidate_worksheet)
        StandIns.waitFor { v<View>(R.id.button_send_candidate).run { isShown && isEnabled } }
        click(R.id.button_send_candidate)
        StandIns.waitFor { text(R.id.text_status) == activity.getString(R.string.s_candidate_status_new) }

        // The last stored candidate's remoteId identifies the worksheet on the server.
        val id = db { candidateDao.candidateInfoList.last().remoteId }
        val sent = stub("$id")
        // The phone must arrive as +79123456789, birth date and licence expiry in year-month-day
        // form, the passport joined into one string, the year as a number, two photos, and the
        // chosen attributes with ids 1 and 4.
        listOf("\"name\":\"Ivan Petrov\"", "\"phone\":\"+79123456789\"", "\"birthday\":\"1990-03-05\"", "\"passport\":\"9212 345678 Kazan police 01.02.2015\"",
            "\"driver_license_expire_date\":\"2030-02-01\"", "\"brand\":\"Kia\"", "\"production_year\":2019", "\"referral_code\":\"FRIEND1\"",
            "\"photo_count\":2", "\"driver_attributes\":{\"data\":[{\"id\":1", "\"car_attributes\":{\"data\":[{\"id\":4")
            .forEach { assertTrue("$it in $sent", sent.contains(it)) }

        // The server is told the candidate is confirmed before the clock moves, so the next poll
        // sees it.
        stub("$id?state=confirmed", "POST")
        // 31 seconds passes the 30-second poll once.
        Thread { clock.advanceTimeBy(31, TimeUnit.SECONDS) }.apply { start(); join() } // off the main thread, as the computation scheduler runs
        StandIns.waitFor { text(R.id.text_status) == activity.getString(R.string.s_candidate_status_confirmed) }
        StandIns.waitFor { v<View>(R.id.button_start_work).isShown } // the page and the button each hear the poll
        click(R.id.button_start_work)
        // The expected login is 1000 plus the remote id; for example, remote id 1 gives 1001.
        assertEquals("${1000 + id}", Preferences.getLogin()) // the driver account the server made
        assertTrue(activity.isFinishing)
        // Restarting and resuming the auth screen lets it sign in with the stored login.
        auth.restart().resume() // the auth screen under the wizard signs him in
        StandIns.waitFor { shadowOf(auth.get()).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertTrue(ServiceRun.dispatchLog().contains("auth ${1000 + id}: 0"))
    }

    // status rules: a sent worksheet opens on the worksheet page with the server's verdict; a rejected one shows
    // the reason and may be sent again; a candidate the server no longer knows (401) counts as deleted.
    @Test
    fun c_rejectedOrUnknownCandidateMayBeSentAgain() {
        // A candidate is created directly through the API with every attribute set to "x", without
        // going through the wizard.
        val created = (URL("http://127.0.0.1:${StandIns.candidate()}/driver_candidate_api/v1/driver_candidates").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.write(("{\"data\":{\"attributes\":{" + listOf("name", "phone", "city", "birthday", "gender", "passport", "driver_license",
                "driver_license_type", "driver_license_expire_date", "brand", "model", "color", "plate", "production_year")
                .joinToString(",") { "\"$it\":\"x\"" } + "}}}").toByteArray())
            inputStream.reader().readText()
        }
        // The id and token are taken from the JSON answer by regex.
        val id = Regex("\"id\":(\\d+)").find(created)!!.groupValues[1].toInt()
        val token = Regex("\"token\":\"([^\"]+)").find(created)!!.groupValues[1]
        // The server's state is set to rejected with the reason "Old car", URL-encoded.
        stub("$id?state=rejected&reason=Old%20car", "POST")

        // A local candidate with the real token and state new makes the wizard open on the
        // worksheet page and show the server's verdict.
        db { candidateDao.deleteAll(); candidateDao.insert(CandidateEntity(remoteId = id, token = token, state = "new")) }
        launch()
        page(R.id.fragment_candidate_worksheet)
        // The status shows the reason formatted into the rejected string.
        StandIns.waitFor { text(R.id.text_status) == context.getString(R.string.s_candidate_status_rejected, "Old car") }
        assertTrue(v<View>(R.id.button_send_candidate).isShown)
        activity.finish()

        // The same remote id is stored with a token the server does not accept.
        db { candidateDao.deleteAll(); candidateDao.insert(CandidateEntity(remoteId = id, token = "stale", state = "new")) }
        launch()
        page(R.id.fragment_candidate_condition) // the wizard starts over
        // isDeleted is a byte, and 1 marks the candidate as deleted.
        assertEquals(1.toByte(), db { candidateDao.getCandidateByRemoteId(id).isDeleted })
    }

    // rules: a code the server does not know is refused on the page; skipping goes on without a code.
    @Test
    fun b_unknownReferralCodeIsRefusedAndMayBeSkipped() {
        // NOBODY is a code the server does not know.
        checkReferralCode("NOBODY")
        val layout = v<com.google.android.material.textfield.TextInputLayout>(R.id.layout_referral_code)
        StandIns.waitFor { layout.error == context.getString(R.string.incorrect_referral_code) }
        // Skip leads on to the worksheet without a code.
        click(R.id.button_skip)
        page(R.id.fragment_candidate_worksheet)
    }

    // rule: a code accepted after the personal data were entered is saved on that candidate, whose data still show
    @Test
    fun b_codeAcceptedAfterThePersonalDataKeepsThem() {
        // Personal data stored before the code check must survive it.
        db { candidateDriverDao.insert(CandidateDriverEntity(name = "Ivan Petrov")) }
        checkReferralCode("FRIEND1")
        page(R.id.fragment_candidate_worksheet)
        click(R.id.layout_driver_card)
        page(R.id.fragment_candidate_personal_data)
        StandIns.waitFor { text(R.id.edit_name) == "Ivan Petrov" }
    }
}
