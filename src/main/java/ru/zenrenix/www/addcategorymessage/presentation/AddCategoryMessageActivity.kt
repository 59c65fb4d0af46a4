/*
 * Screen for choosing whom to message: operators, all drivers, or one driver typed by name. User
 * input goes to the presenter, which answers through the AddCategoryMessageView methods below to
 * fill the list, enable the add button or navigate. Each edit of the name field is trimmed and
 * reported, so the button state follows the text. The add button sends the same trimmed name.
 * binding, presenter and router are not declared here and come from the base class.
 */
package ru.zenrenix.www.addcategorymessage.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.addcategorymessage.domain.Driver
import ru.zenrenix.www.addcategorymessage.presentation.adapter.AddCategoryMessageItem
import ru.zenrenix.www.addcategorymessage.presentation.adapter.AddCategoryMessageViewHolder
import ru.zenrenix.www.addcategorymessage.presentation.adapter.AddCategoryMessageViewHolderCreator
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.TextChangedListener
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.databinding.ActivityAddCategoryMessageBinding

@AndroidEntryPoint
class AddCategoryMessageActivity : Hilt_AddCategoryMessageActivity(),
    AddCategoryMessageView {

    override fun inflateBinding(): ActivityAddCategoryMessageBinding = ActivityAddCategoryMessageBinding.inflate(layoutInflater)

    /**
     * Built on first access, which happens in onCreate when it is attached to the list; each row
     * click is forwarded to presenter.onItemClick.
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<AddCategoryMessageItem, AddCategoryMessageViewHolder>().apply {
            registerViewHolderCreators(AddCategoryMessageViewHolderCreator(presenter::onItemClick))
        }
    }

    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, AddCategoryMessageActivity::class.java).also {
                // SINGLE_TOP reuses an instance already on top of the task instead of stacking
                // another one, and NO_ANIMATION suppresses the transition.
                it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            editTextDriverName.addTextChangedListener(object : TextChangedListener() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Called on every text change. For example, the input "  ab " is reported as
                    // "ab", while "   " is reported as an empty string.
                    presenter.onEditTextDriverNameChanged(s.toString().trim())
                }
            })

            recyclerview.adapter = adapter
            recyclerview.layoutManager = LinearLayoutManager(recyclerview.context)

            buttonAddDialog.setThrottleClickListener {
                // Reads the field again at click time rather than caching the last reported value.
                presenter.onAddDialogClick(editTextDriverName.text.toString().trim())
            }
        }
    }

    override fun renderList(list: List<AddCategoryMessageItem>) {
        adapter.submitList(list)
    }

    override fun renderAddDialogEnabled(isEnabled: Boolean) {
        binding.buttonAddDialog.isEnabled = isEnabled
    }

    override fun showChatOperators() {
        router.navigateToChatOperators(this)
    }

    override fun showChatDrivers() {
        router.navigateToChatDrivers(this)
    }

    override fun showChatDriver(driver: Driver) {
        // The driver's id and name are passed on so the chat can open for that driver.
        router.navigateToChatDriver(this, driver.id, driver.name)
    }

    override fun finishActivity() {
        finish()
    }
}
