/*
 * Final auth screen, showing the issued login and password taken from the fragment arguments. Its
 * OK button finishes the host activity with true and logs a confirm event. initView runs after
 * view creation and on each update, and a screen-shown event is logged after the first bind.
 */
package ru.zenrenix.www.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import ru.zenrenix.www.R
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity
import ru.zenrenix.www.auth.utils.FinishActivityListener
import ru.zenrenix.www.core.data.analytics.EventModel
import ru.zenrenix.www.ui.fragments.CommonFragment

class AuthResultFragment : CommonFragment() {

    companion object {
        const val ARGUMENT_LOGIN = "ARGUMENT_LOGIN"
        const val ARGUMENT_PASSWORD = "ARGUMENT_PASSWORD"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_auth_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        (requireActivity() as? AuthMainActivity)?.sendStatEvent(
            EventModel("on_show_auth_info")
        )
    }

    override fun update() {
        initView()
    }

    /**
     * With no arguments bundle nothing is bound, including the OK button.
     */
    private fun initView() = arguments?.run {
        // The login is stored as an Int; a missing key yields 0, which is shown as "0".
        val login = getInt(ARGUMENT_LOGIN, 0)
        // A missing password becomes an empty string.
        val password = getString(ARGUMENT_PASSWORD).orEmpty()

        view?.run {
            findViewById<TextView>(R.id.edit_login).text = login.toString()
            findViewById<TextView>(R.id.edit_password).text = password

            findViewById<Button>(R.id.button_ok).setOnClickListener {
                (activity as? FinishActivityListener)?.finishActivity(true)
                (requireActivity() as? AuthMainActivity)?.sendStatEvent(
                    EventModel("on_pass_confirm_ok_click")
                )
            }
        }
    }
}
