/*
 * Starts the app's service and waits until sound rules reach the app's database. It then checks
 * the first rule's remote id and its data read back as text.
 */
package ru.zenrenix.www.core.presentation.controller.sound

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.data.database.AppDatabase
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl
import ru.zenrenix.www.service.ServiceRun
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class SoundControllerTest {

    // a newer version of the sound play rules is fetched and the rules synced into Room
    @Test
    fun newSoundRulesVersionIsFetchedAndSyncedToTheDatabase() {
        val service = ServiceRun.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val db = AppDatabase.getInstance(app, AppPreferenceImpl(app))
        val io = Executors.newSingleThreadExecutor()
        // Each rule is read on the single executor and rendered as its remote id, a space and its
        // bytes as a string, so it can be compared as one line.
        fun rules() = io.submit<List<String>> { db.soundRuleDao.getSoundRules().map { "${it.remoteId} ${String(it.data)}" } }.get()

        StandIns.waitFor { rules().isNotEmpty() }
        assertEquals("""7 {"event":"new_order","sound":3}""", rules().first())
        service.destroy()
    }
}
