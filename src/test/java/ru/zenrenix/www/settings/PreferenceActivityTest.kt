/*
 * Exercises the settings screens through PreferenceActivity, which RouterMediatorImpl starts from
 * a bare Activity; the intent it started builds the settings activity. Each test finds the
 * PreferenceFragmentCompat shown in the fragment container, clicks a category, and idles the main
 * looper so the fragment change is applied. It then edits preferences and checks where the values
 * take effect: the network connection, the night mode and locale, or the sound files stored.
 */
package ru.zenrenix.www.settings

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.PreferenceManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl
import ru.zenrenix.www.settings.preferenceactivity.presentation.PreferenceActivity
import ru.zenrenix.www.settings.soundpreference.SoundPreference
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class PreferenceActivityTest {

    // More → Settings → Common; the server address typed there is where the client connects once the settings close
    @Test
    fun serverAddressSetInCommonSettingsIsUsedWhenTheSettingsClose() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The port of the dispatch that StandIns runs, kept as text for the port field below.
        val port = StandIns.dispatch().toString()
        Preferences.setLogin("101")
        Preferences.setPassword("secret")
        // no server set yet: the client waits
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("address", "").putString("port", "").commit()
        Preferences.connect()
        Network.getInstance().start()
        // Starting and then disconnecting leaves the client idle, so any later successful connect
        // comes from the settings change.
        Network.getInstance().disconnect()
        val connects = CopyOnWriteArrayList<Boolean>()
        // Every connect outcome is recorded; a CopyOnWriteArrayList lets the subscriber add from
        // another thread while waitFor reads.
        Network.getInstance().existSuccessConnectSubject.subscribe { connects.add(it) }

        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterMediatorImpl.navigateToPreferencesMain(menu)
        val settings = Robolectric.buildActivity(PreferenceActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
        // This is a function, not a value, because clicking a category replaces the fragment in
        // the container.
        fun screen() = settings.get().supportFragmentManager.findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat
        screen().findPreference<Preference>("common")!!.performClick()
        // Idling runs the pending fragment change; the assertion message is the class actually
        // shown.
        ShadowLooper.idleMainLooper()
        assertTrue(screen().javaClass.name, screen() is CommonPreferencesFragment)
        screen().findPreference<EditTextPreference>("address")!!.text = "127.0.0.1"
        // Setting text stores each value as if typed; nothing reconnects while the activity is
        // still open.
        screen().findPreference<EditTextPreference>("port")!!.text = port

        settings.pause().stop().destroy()
        // Both a true connect event and authentication result 0 are required, so the client
        // connected with the new address and signed in.
        StandIns.waitFor { connects.contains(true) && Network.getInstance().resultAuthSubject.value == 0 }
    }

    // Settings → Interface → dark theme turns the night mode on, now and at the next start; Common → Russian sets the app's language
    @Test
    fun darkThemeAndLanguageChosenInTheSettingsApply() {
        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterMediatorImpl.navigateToPreferencesMain(menu)
        val settings = Robolectric.buildActivity(PreferenceActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
        fun screen() = settings.get().supportFragmentManager.findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat
        screen().findPreference<Preference>("interface")!!.performClick()
        ShadowLooper.idleMainLooper()
        // callChangeListener runs the preference's listener first and the value is stored only if
        // the listener accepts it, the same order the preference uses for a user's choice.
        screen().findPreference<ListPreference>("theme")!!.run { if (callChangeListener("1")) value = "1" }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, Preferences.getNightMode())
        // The default night mode is process-wide static state; it is reset so the rest of the test
        // runs in day mode, while the stored preference stays at night.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        RouterMediatorImpl.navigateToPreferencesCommon(menu)
        val common = Robolectric.buildActivity(PreferenceActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
        val lang = (common.get().supportFragmentManager.findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat)
            .findPreference<ListPreference>("lang")!!
        // Common is opened directly, and the language is applied through the same
        // listener-then-value order.
        if (lang.callChangeListener("ru")) lang.value = "ru"
        // The locale is read from the application's resources, so the change must reach the
        // application context and not only the activity.
        assertEquals("ru", ApplicationProvider.getApplicationContext<Application>().resources.configuration.locales[0].language)
        assertEquals("ru", Preferences.getLang())
    }

    // Settings → Sound: two sounds picked from two files of the same name (in two folders) each play the file picked
    @Test
    fun soundsPickedFromSameNamedFilesKeepTheirOwnContent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Inserts a MediaStore audio row named ding.mp3 under Music/<folder>/ and writes the given
        // text into it. Both calls use the same display name, so only the folder and the content
        // differ.
        fun audio(folder: String, content: String) = app.contentResolver.insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
            ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, "ding.mp3"); put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/$folder/") })!!
            .also { uri -> app.contentResolver.openOutputStream(uri)!!.use { it.write(content.toByteArray()) } }
        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterMediatorImpl.navigateToPreferencesMain(menu)
        val settings = Robolectric.buildActivity(PreferenceActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        fun screen() = settings.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat
        screen().findPreference<Preference>("sound")!!.performClick()
        ShadowLooper.idleMainLooper()
        // Opens the sound dialog for the key, taps its file button, and answers the picker with
        // the given URI. It then returns the text of the file at the path in the preference's
        // stored value, showing which content that value points to.
        fun pick(key: String, file: Uri): String {
            screen().findPreference<SoundPreference>(key)!!.performClick()
            ShadowLooper.idleMainLooper()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.preference_sound_file).performClick()
            shadowOf(settings).receiveResult(shadowOf(settings).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(file))
            ShadowLooper.idleMainLooper()
            return File(Uri.parse(screen().findPreference<SoundPreference>(key)!!.value).path!!).readText()
        }
        assertEquals("first ding", pick("orderSound", audio("a", "first ding")))
        // Picked second under the same name, this must still read its own text, not the first
        // file's.
        assertEquals("second ding", pick("messageSound", audio("b", "second ding")))
    }
}
