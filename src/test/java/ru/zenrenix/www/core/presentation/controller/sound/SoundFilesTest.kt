/*
 * Checks how the started service keeps the sound files in the app's files directory in step with
 * the sounds the dispatch lists.
 */
package ru.zenrenix.www.core.presentation.controller.sound

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.service.ServiceRun
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SoundFilesTest {

    // The service's own sounds: the dispatch lists them with their MD5 after the sign-in; a sound whose file here
    // differs is asked for and saved again, and a file of a sound the dispatch no longer lists is removed
    @Test
    fun changedSoundIsFetchedAgainAndUnlistedOneRemoved() {
        val files = ApplicationProvider.getApplicationContext<Application>().filesDir
        // Both files are written before the service starts, so its check finds an outdated sound 3
        // and a sound 9 that is not listed.
        File(files, "3.s").writeText("an old chime")
        File(files, "9.s").writeText("a dropped sound")
        val service = ServiceRun.start()
        StandIns.waitFor { File(files, "3.s").readText() == "chime of a new order" }
        assertFalse(File(files, "9.s").exists())
        service.destroy()
    }
}
