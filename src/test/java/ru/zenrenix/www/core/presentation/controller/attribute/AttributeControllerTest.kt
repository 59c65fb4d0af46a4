/*
 * Starts the app's service and waits until the attributes it fetches from the server are in the
 * app's database. It then checks that the version stored for the Attributes table is 3.
 */
package ru.zenrenix.www.core.presentation.controller.attribute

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
class AttributeControllerTest {

    // a newer attribute version from the server is fetched and synced into Room with its version
    @Test
    fun newAttributeVersionIsFetchedAndSyncedToTheDatabase() {
        val service = ServiceRun.start()
        val db = AppDatabase.getInstance(ApplicationProvider.getApplicationContext<Application>(), AppPreferenceImpl(ApplicationProvider.getApplicationContext()))
        val io = Executors.newSingleThreadExecutor()
        // Each read runs on the one executor thread and get() waits for it, so the test thread
        // never queries the database itself.
        fun names() = io.submit<List<String>> { db.attributeDao.getAttributes().map { it.name } }.get()

        StandIns.waitFor { names().containsAll(listOf("Child seat", "Luggage places")) }
        assertEquals(3, io.submit<Int?> { db.tableVersionDao.getTableVersion("Attributes") }.get())
        service.destroy()
    }
}
