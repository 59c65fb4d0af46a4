/*
 * Error screen of the auth flow, offering a retry and a close action. initView binds both buttons
 * after the view is created and again on each update call from the base fragment.
 */
package ru.zenrenix.www.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import ru.zenrenix.www.R
import ru.zenrenix.www.auth.utils.FinishActivityListener
import ru.zenrenix.www.ui.fragments.CommonFragment

class AuthErrorFragment : CommonFragment() {

    companion object {
        const val ARGUMENT_NAVIGATE_TO_QUEST = "ARGUMENT_NAVIGATE_TO_QUEST"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_auth_error, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun update() {
        initView()
    }

    private fun initView() = view?.run {
        findViewById<Button>(R.id.button_repeat).setOnClickListener {
            // The argument is read at click time, so a missing argument counts as false.
            val isNavigateToQuest = arguments?.getBoolean(ARGUMENT_NAVIGATE_TO_QUEST) ?: false

            // The retry target is the quest screen when the argument asks for it. Otherwise it is
            // the login screen with auto-connect set, if the is_available_address resource flag is
            // false, or else the settings screen.
            when {
                isNavigateToQuest -> findNavController().navigate(R.id.fragment_auth_quest)
                this@AuthErrorFragment.resources.getBoolean(R.bool.is_available_address).not() -> findNavController().navigate(
                    R.id.fragment_auth_login,
                    bundleOf("ARGUMENT_AUTH_START_CONNECT" to true)
                )
                else -> findNavController().navigate(R.id.fragment_auth_settings)
            }
        }

        // The screen closes only when the host implements FinishActivityListener, and it passes
        // false; any other host ignores the click.
        findViewById<Button>(R.id.button_close).setOnClickListener {
            (activity as? FinishActivityListener)?.finishActivity(false)
        }
    }
}
