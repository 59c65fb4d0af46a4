/*
 * Drives the template messages screen through its dialogs against a started, signed-in service.
 * The add and edit dialogs' text results and the delete confirmation change the driver's own
 * templates. The server's two templates stay in the list throughout.
 */
package ru.zenrenix.www.core.presentation.dialog

import android.app.Application
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns.waitFor
import ru.zenrenix.www.account.Money
import ru.zenrenix.www.account.Money.answerDialog
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.chat.R
import ru.zenrenix.www.chat.templatemessages.presentation.TemplateMessagesActivity
import ru.zenrenix.www.chat.templatemessages.presentation.adapter.TemplateMessageItem
import ru.zenrenix.www.core.data.database.AppDatabase
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DialogResultsTest {

    // the driver's own templates: the text dialog's result adds one, its result with the template's id as data edits
    // that one, and the message dialog deletes it on OK only (No leaves it)
    @Test
    fun ownTemplateIsAddedEditedAndDeletedThroughTheDialogsResults() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val service = MessagesTestKit.startServiceAndSignIn(app)
        val versions = AppDatabase.getInstance(app, AppPreferenceImpl(app)).tableVersionDao
        val io = Executors.newSingleThreadExecutor()
        // The screen opens only once the server templates of version 1 are stored, so the list
        // starts with those two items.
        waitFor { io.submit<Int?> { versions.getTableVersion("TemplateMessages") }.get() == 1 }
        val screen = Robolectric.buildActivity(TemplateMessagesActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // The texts of the driver's own rows only, leaving out rows marked as coming from the
        // server.
        fun own() = MessagesTestKit.items(list).map { it as TemplateMessageItem }.filter { !it.isFromServer }.map { it.text }
        waitFor { MessagesTestKit.items(list).size == 2 }

        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.template_messages_add, 0)
        screen.answerDialog<EditTextDialogFragment>("On my way")
        waitFor { own() == listOf("On my way") }

        // Edit is clicked on the row whose text matches, so the dialog's result carries that
        // template's id.
        MessagesTestKit.click(list, R.id.button_edit) { (it as TemplateMessageItem).text == "On my way" }
        screen.answerDialog<EditTextDialogFragment>("Five minutes")
        waitFor { own() == listOf("Five minutes") }

        MessagesTestKit.click(list, R.id.button_delete) { (it as TemplateMessageItem).text == "Five minutes" }
        // The confirmation is a MessageDialogFragment; the wait ends once its dialog exists,
        // before any of its buttons is clicked.
        waitFor { screen.supportFragmentManager.fragments.any { it is MessageDialogFragment && it.dialog != null } }
        Money.click((screen.supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().single().dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_NEGATIVE))
        assertEquals(listOf("Five minutes"), own())
        MessagesTestKit.click(list, R.id.button_delete) { (it as TemplateMessageItem).text == "Five minutes" }
        screen.answerDialog<MessageDialogFragment>()
        // After the confirmed delete no own template remains, and the two server rows are still
        // listed.
        waitFor { own().isEmpty() && MessagesTestKit.items(list).size == 2 }
        service.destroy()
        io.shutdown()
    }
}
