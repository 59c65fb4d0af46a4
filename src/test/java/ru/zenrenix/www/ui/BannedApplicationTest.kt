/*
 * Checks that a banned application installed on the phone is reported to the driver. The package
 * is installed on the shadow package manager before openMain, so it is already present whenever
 * the main screen looks. The test then waits until some shown AlertDialog names that package as
 * forbidden.
 */
package ru.zenrenix.www.ui

import android.app.AlertDialog
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.StandIns

@RunWith(RobolectricTestRunner::class)
class BannedApplicationTest {

    @After
    fun close() = OrderJobs.close()

    // an application the dispatch bans is installed on the phone: the main screen tells the driver to remove it
    @Test
    fun installedBannedApplicationIsShownToTheDriver() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.fakegps" })

        OrderJobs.openMain()

        StandIns.waitFor {
            // All shown dialogs are scanned, not just the latest one, so the check still passes if
            // another dialog sits on top; isShowing excludes dialogs that were already dismissed.
            ShadowDialog.getShownDialogs().any {
                it is AlertDialog && it.isShowing && shadowOf(it).message.contains("The application com.example.fakegps is forbidden")
            }
        }
    }
}
