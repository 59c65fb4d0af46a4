/*
 * Checks recovery from a database flagged as crashed. The test writes a TMDriver.db stamped with
 * version 7 and sets the crashed flag, then starts the splash and accepts its dialog. It waits for
 * the drop request, clears AppDatabase's cached instance as a new process would have, and opens
 * the database again. The new database must answer queries and carry version 6, and the crashed
 * flag must be cleared.
 */
package ru.zenrenix.www.splash.presentation

import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.data.database.AppDatabase
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl

@RunWith(RobolectricTestRunner::class)
class CrashedDatabaseJobTest {

    // a database marked crashed (one a newer version left, with no way back) is offered for dropping at the
    // start; once the driver agrees, the next start opens it anew, empty and working
    @Test
    fun crashedDatabaseIsDroppedOnTheDriversWord() {
        StandIns.newProcess()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val file = app.getDatabasePath("TMDriver.db").apply { parentFile!!.mkdirs() }
        // The file is created and stamped 7, above the 6 the rebuilt database reports at the end.
        SQLiteDatabase.openOrCreateDatabase(file, null).apply { version = 7; close() }
        Preferences.setIsCrashedDatabase(true)

        Robolectric.buildActivity(StartActivity::class.java).setup()
        StandIns.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.proceed), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Accepting the dialog must leave a drop request in Preferences for the next start.
        StandIns.waitFor { Preferences.needDropDatabase() }

        // the next start: a new process builds the database again
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val database = AppDatabase.getInstance(app, AppPreferenceImpl(app))
        // The query runs on the io scheduler and the test thread blocks for its result.
        val user = Single.fromCallable { database.userDao.getUserInstance(101) }.subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(101, user.remoteId)
        // Version 6 shows the file was rebuilt rather than reopened at version 7.
        assertEquals(6, database.openHelper.readableDatabase.version)
        assertTrue(!Preferences.isCrashedDatabase())
    }
}
