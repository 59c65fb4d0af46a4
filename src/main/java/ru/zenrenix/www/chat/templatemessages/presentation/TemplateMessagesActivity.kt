/*
 * Shows the list of template messages and lets the user pick, add, edit or delete one. Each action
 * goes to the presenter, and the screen renders what the presenter sends back through
 * TemplateMessagesView. Add, edit and delete run through dialogs opened by the router, and each
 * dialog is tied to a request code. onCreate registers one fragment result listener per code,
 * which turns the returned bundle into a presenter call. Picking a template ends the activity with
 * RESULT_OK and the template text in the result intent.
 */
package ru.zenrenix.www.chat.templatemessages.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.chat.R
import ru.zenrenix.www.chat.databinding.ActivityTemplateMessagesBinding
import ru.zenrenix.www.chat.templatemessages.presentation.adapter.TemplateMessageItem
import ru.zenrenix.www.chat.templatemessages.presentation.adapter.TemplateMessageViewHolder
import ru.zenrenix.www.chat.templatemessages.presentation.adapter.TemplateMessageViewHolderCreator
import ru.zenrenix.www.core.presentation.dialog.EditTextDialogFragment
import ru.zenrenix.www.core.presentation.dialog.MessageDialogFragment
import ru.zenrenix.www.core.presentation.dialog.MessageDialogResult
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

/**
 * These request codes pair each dialog opened here with its listener in onCreate. A dialog's
 * result reaches only the listener registered under the same string.
 */
private const val ADD_TEMPLATE_REQUEST_CODE = "ADD_TEMPLATE_REQUEST_CODE"
private const val EDIT_TEMPLATE_REQUEST_CODE = "EDIT_TEMPLATE_REQUEST_CODE"
private const val DELETE_TEMPLATE_REQUEST_CODE = "DELETE_TEMPLATE_REQUEST_CODE"
/**
 * Extra key under which finishActivity puts the chosen template text into the result intent.
 */
private const val TEMPLATE_MESSAGE = "TEMPLATE_MESSAGE"

@AndroidEntryPoint
class TemplateMessagesActivity : Hilt_TemplateMessagesActivity(), TemplateMessagesView {

    companion object {

        /**
         * The chosen template comes back in the result under TEMPLATE_MESSAGE.
         */
        fun show(context: Context, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(
                Intent(context, TemplateMessagesActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
            )
        }
    }

    /**
     * Each row reports item, edit and delete clicks straight to the presenter through method
     * references bound to it, so the adapter needs no other callback wiring.
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<TemplateMessageItem, TemplateMessageViewHolder>().apply {
            registerViewHolderCreators(
                TemplateMessageViewHolderCreator(presenter::onItemClick, presenter::onEditClick, presenter::onDeleteClick)
            )
        }
    }

    override fun inflateBinding() = ActivityTemplateMessagesBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding.toolbar) {
            setNavigationOnClickListener { onBackPressed() }
            inflateMenu(R.menu.template_messages)
            // Returns true for every item, so each menu click counts as handled, including ids
            // other than the add button.
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.template_messages_add) {
                    // The add dialog is opened without a value or data, so its result listener
                    // reads only the entered text.
                    router.navigateToEditTextDialog(
                        supportFragmentManager,
                        ADD_TEMPLATE_REQUEST_CODE,
                        getString(R.string.template_message_add)
                    )
                }
                true
            }
        }

        with(binding.recyclerview) {
            adapter = this@TemplateMessagesActivity.adapter
            layoutManager = LinearLayoutManager(context)
        }

        // Listeners are tied to this activity's lifecycle and registered again in each onCreate,
        // so results keyed by these codes reach whichever instance is current. A missing text
        // string skips the presenter call.
        supportFragmentManager.setFragmentResultListener(ADD_TEMPLATE_REQUEST_CODE, this) { _, bundle ->
            bundle.getString(EditTextDialogFragment.EDIT_TEXT_DIALOG_RESULT)?.let(presenter::onAddTemplate)
        }

        // The template id travels as the dialog data
        supportFragmentManager.setFragmentResultListener(EDIT_TEMPLATE_REQUEST_CODE, this) { _, bundle ->
            val text = bundle.getString(EditTextDialogFragment.EDIT_TEXT_DIALOG_RESULT)
            // toLongOrNull turns a missing or non-numeric id into null. For example, "42" gives
            // 42L while "abc" gives null. The edit goes ahead only when both the text and the id
            // are present.
            val id = bundle.getString(EditTextDialogFragment.EDIT_TEXT_DIALOG_DATA)?.toLongOrNull()
            if (text != null && id != null) presenter.onEditTemplate(id, text)
        }

        supportFragmentManager.setFragmentResultListener(DELETE_TEMPLATE_REQUEST_CODE, this) { _, bundle ->
            val result = bundle.get(MessageDialogFragment.MESSAGE_DIALOG_RESULT) as? MessageDialogResult
            val id = bundle.getString(MessageDialogFragment.MESSAGE_DIALOG_DATA)?.toLongOrNull()
            if (result == MessageDialogResult.OK && id != null) presenter.onDeleteTemplate(id)
        }
    }

    override fun renderList(list: List<TemplateMessageItem>) {
        adapter.submitList(list)
    }

    override fun renderEmptyTemplatesVisibility(isVisible: Boolean) {
        binding.textEmptyTemplates.isVisible = isVisible
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
        binding.progressbar.isVisible = isVisible
    }

    /**
     * Prefills the dialog with the current text and stores the id as data, so the EDIT listener
     * knows which template to update.
     */
    override fun showEditTemplateDialog(item: TemplateMessageItem) {
        router.navigateToEditTextDialog(
            supportFragmentManager,
            EDIT_TEMPLATE_REQUEST_CODE,
            getString(R.string.template_message_edit),
            value = item.text,
            data = item.id.toString()
        )
    }

    /**
     * As with editing, the id round-trips through the dialog's data string and comes back to the
     * DELETE listener.
     */
    override fun showDeleteTemplateDialog(item: TemplateMessageItem) {
        router.navigateToMessageDialog(
            supportFragmentManager,
            DELETE_TEMPLATE_REQUEST_CODE,
            getString(R.string.s_del_request),
            text = item.text,
            positiveButtonText = getString(R.string.s_yes),
            negativeButtonText = getString(R.string.s_no),
            data = item.id.toString()
        )
    }

    /**
     * The text goes under TEMPLATE_MESSAGE, and finish closes the screen so the launcher passed to
     * show receives the result.
     */
    override fun finishActivity(template: String) {
        setResult(RESULT_OK, Intent().putExtra(TEMPLATE_MESSAGE, template))
        finish()
    }
}
