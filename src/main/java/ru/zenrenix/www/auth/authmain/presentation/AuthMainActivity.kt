/*
 * Hosts the authorization flow in a NavHostFragment whose graph is built in code rather than from
 * XML, and drives it from AuthMainPresenter. On a fresh start the host is added empty and the
 * presenter is asked to connect; renderFirstFragment later sets the graph with the chosen start
 * sheet, and renderConnectToServer routes to the error, quest or login sheet or straight to the
 * main screen. Every destination change is passed to the presenter by id, and onChangeSheet
 * toggles the settings button for the shown sheet. An SMS read with the user's consent returns
 * through onActivityResult, and its digits go to the presenter as the code.
 */
package ru.zenrenix.www.auth.authmain.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.activity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.Core
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.auth.AuthErrorFragment
import ru.zenrenix.www.auth.AuthQuestFragment
import ru.zenrenix.www.auth.AuthResultFragment
import ru.zenrenix.www.auth.authconnectsettings.presentation.AuthSettingsFragment
import ru.zenrenix.www.auth.authlogin.presentation.AuthLoginFragment
import ru.zenrenix.www.auth.authsms.presentation.AuthSmsFragment
import ru.zenrenix.www.auth.authlogin.presentation.AuthLoginFragment.Companion.ARGUMENT_AUTH_START_CONNECT
import ru.zenrenix.www.auth.authmain.domain.AuthSheet
import ru.zenrenix.www.auth.utils.FinishActivityListener
import ru.zenrenix.www.candidate.candidatemain.presentation.CandidateMainActivity
import ru.zenrenix.www.databinding.ActivityAuthMainBinding

/**
 * Экран авторизации: хост навигации по фрагментам входа, SMS, настроек подключения, анкеты,
 * результата и ошибки.
 */
@AndroidEntryPoint
class AuthMainActivity : Hilt_AuthMainActivity(), AuthMainView, FinishActivityListener {

    companion object {
        /**
         * Request code of the SMS user consent screen, started by AuthSmsFragment.
         */
        private const val SMS_CONSENT_REQUEST = 0

        /**
         * NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP closes screens
         * above an existing instance of it in the task.
         */
        @JvmStatic
        fun show(context: Context) {
            val intent = Intent(context, AuthMainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Looked up on every access, so it works only once a NavHostFragment sits in
     * fragment_container; commitNow on a fresh start and fragment restore in super.onCreate on a
     * recreated one provide it.
     */
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController

    override fun inflateBinding() = ActivityAuthMainBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The graph of a new screen is set by renderFirstFragment, once the start sheet is known.
        if (savedInstanceState == null) {
            // Committed with commitNow rather than commit, so the host exists before navController
            // is read below.
            val host = NavHostFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
            // A new screen connects with the saved settings, so the auth settings of the server come.
            (presenter as AuthMainPresenter).connect()
        } else {
            // A recreated screen gets its graph back at once; the saved back stack is restored on it.
            navController.graph = buildGraph(R.id.fragment_auth_login)
        }
        // Fires for each destination reached, including the start one once a graph is set, so the
        // presenter always knows the shown sheet.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            (presenter as AuthMainPresenter).onChangedSheet(destination.id)
        }

        binding.buttonSettings.setOnClickListener {
            // Navigates by destination id, which needs a graph already set by renderFirstFragment
            // or the restore branch.
            navController.navigate(R.id.fragment_auth_settings)
        }
    }

    override fun setPortraitOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun renderFirstFragment(state: AuthSheet) {
        // Unknown and empty sheets map to no destination, and then no graph is set at all.
        val destination = state.toDestination() ?: return
        val graph = buildGraph(destination)
        // The connect sheet is the login screen that connects at once with the saved settings.
        val args = if (state == AuthSheet.ConnectSheet) bundleOf(ARGUMENT_AUTH_START_CONNECT to true) else null
        // Setting a graph clears the back stack, so the chosen sheet becomes its root.
        navController.setGraph(graph, args)
    }

    /**
     * Outcome of a requested connect: an error sheet when the server is unreachable, the main
     * screen after a successful authorization, the quest for a candidate build's user who never
     * signed in (as the start sheet), otherwise the login sheet.
     */
    override fun renderConnectToServer(
        successConnect: Boolean,
        successAuth: Boolean,
        isEmptyLoginOrPass: Boolean,
        isAuthBeforeStart: Boolean,
        useCandidate: Boolean
    ) {
        // Checked in order, so a failed connect always wins; for example, connected, not
        // authorized, empty login, candidate build and no earlier success lead to the quest, while
        // the same with an earlier success lead to login.
        when {
            !successConnect -> {
                (presenter as AuthMainPresenter).onErrorConnection()
                // The error sheet is told to lead on to the quest only for a candidate build whose
                // login or password is empty.
                navController.navigate(
                    R.id.fragment_auth_error,
                    bundleOf(AuthErrorFragment.ARGUMENT_NAVIGATE_TO_QUEST to (useCandidate && isEmptyLoginOrPass))
                )
            }
            // Saved credentials are required too: a successful auth with an empty login or
            // password falls through to the branches below.
            successAuth && !isEmptyLoginOrPass -> finishActivity(true)
            useCandidate && isEmptyLoginOrPass && !Preferences.wasSuccessAuthorization() -> navigateTo(R.id.fragment_auth_quest)
            else -> navigateTo(R.id.fragment_auth_login)
        }
    }

    override fun renderProgressBar(isInVisibleProgressBar: Boolean) {
        // isInvisible keeps the bar's layout space while hidden, as it sets INVISIBLE rather than
        // GONE.
        binding.progressBar.isInvisible = isInVisibleProgressBar
    }

    override fun renderFragmentContainer(isFragmentVisible: Boolean) {
        binding.scrollFragment.isInvisible = !isFragmentVisible
    }

    override fun renderButtonPhone(phone: String) {
        // A blank phone hides the button; the listener is still set, but a hidden button cannot be
        // tapped.
        binding.buttonPhone.isVisible = phone.isNotBlank()
        binding.buttonPhone.setOnClickListener { router.callPhone(this, phone) }
    }

    /**
     * The settings button is offered on every sheet but the settings one, when the build lets the
     * address be edited.
     */
    override fun onChangeSheet(sheet: AuthSheet) {
        // is_available_address is a build resource, so when it is false the button stays hidden on
        // every sheet.
        binding.buttonSettings.isVisible =
            !sheet.isSettings() && resources.getBoolean(R.bool.is_available_address)
    }

    override fun onChangeTheme() {
        // Recreating passes saved state, so onCreate takes the restore branch and rebuilds the
        // graph.
        recreate()
    }

    override fun renderLoadingAuthSettings(isAuthMode: Boolean) {
        binding.buttonSettings.isEnabled = !isAuthMode
    }

    override fun finishActivity() {
        finish()
    }

    override fun finishAndStartMain() {
        // signed in: the auth screen's flag goes down (the dispatcher's stop opens it again)
        Core.resetLaunchFlags()
        router.navigateToMainActivity(this)
        finish()
    }

    /**
     * success: authorization passed, the main screen is opened.
     */
    override fun finishActivity(success: Boolean) {
        if (success) finishAndStartMain() else finish()
    }

    /**
     * The SMS the driver allowed to read comes back here; its digits are the code.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the consent request answered with RESULT_OK is handled; a refused consent or any
        // other result is ignored.
        if (requestCode == SMS_CONSENT_REQUEST && resultCode == Activity.RESULT_OK) {
            // A missing intent or extra becomes an empty message, in which no code is found.
            val message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
            // Takes the first run of four or more digits: in "Code 123456, valid 5 min" it yields
            // 123456, while 5 is too short to match.
            Regex("\\d{4,}").find(message)?.let { (presenter as AuthMainPresenter).setSMSCode(it.value) }
        }
    }

    /**
     * Destinations and actions never change between calls; only the start destination differs.
     */
    private fun buildGraph(startDestination: Int) = navController.createGraph(R.id.nav_auth, startDestination) {
        fragment<AuthLoginFragment>(R.id.fragment_auth_login)
        fragment<AuthSettingsFragment>(R.id.fragment_auth_settings)
        fragment<AuthSmsFragment>(R.id.fragment_auth_sms)
        fragment<AuthQuestFragment>(R.id.fragment_auth_quest)
        fragment<AuthResultFragment>(R.id.fragment_auth_result)
        fragment<AuthErrorFragment>(R.id.fragment_auth_error)
        // The quest leaves this activity for CandidateMainActivity through this destination.
        activity(R.id.activity_candidate) { activityClass = CandidateMainActivity::class }

        action(R.id.action_fragment_auth_login) { destinationId = R.id.fragment_auth_login }
        action(R.id.action_fragment_auth_sms) { destinationId = R.id.fragment_auth_sms }
        action(R.id.action_fragment_settings_error) { destinationId = R.id.fragment_auth_error }
        action(R.id.action_fragment_auth_sms_to_fragment_auth_login) {
            destinationId = R.id.fragment_auth_login
            // Pops the earlier login entry together with everything above it, so returning from
            // SMS does not stack a second login.
            navOptions { popUpTo(R.id.fragment_auth_login) { inclusive = true } }
        }
        action(R.id.action_fragment_auth_sms_to_fragment_auth_result) { destinationId = R.id.fragment_auth_result }
        action(R.id.action_fragment_auth_quest_to_candidate) { destinationId = R.id.activity_candidate }
    }

    private fun navigateTo(destination: Int) {
        // Skips navigation when that sheet is already current, so a repeated connect result does
        // not push a duplicate.
        if (navController.currentDestination?.id != destination) navController.navigate(destination)
    }
}

/**
 * Sheet of a navigation destination; the login destination is the successful candidate start
 * when the start state is one.
 */
fun Int.toAuthSheet(isSuccessCandidate: Boolean): AuthSheet = when (this) {
    R.id.fragment_auth_login -> if (isSuccessCandidate) AuthSheet.SuccessCandidateStart else AuthSheet.LoginSheet
    R.id.fragment_auth_settings -> AuthSheet.SettingsSheet
    R.id.fragment_auth_sms -> AuthSheet.SmsSheet
    R.id.fragment_auth_result -> AuthSheet.ResultSheet
    R.id.fragment_auth_quest -> AuthSheet.QuestSheet
    R.id.fragment_auth_error -> AuthSheet.ErrorSheet
    else -> AuthSheet.EmptySheet
}

/**
 * ConnectSheet and SuccessCandidateStart share the login destination; renderFirstFragment tells
 * ConnectSheet apart only by the argument it adds.
 */
private fun AuthSheet.toDestination(): Int? = when (this) {
    AuthSheet.LoginSheet, AuthSheet.SuccessCandidateStart, AuthSheet.ConnectSheet -> R.id.fragment_auth_login
    AuthSheet.SettingsSheet -> R.id.fragment_auth_settings
    AuthSheet.SmsSheet -> R.id.fragment_auth_sms
    AuthSheet.ResultSheet -> R.id.fragment_auth_result
    AuthSheet.QuestSheet -> R.id.fragment_auth_quest
    AuthSheet.ErrorSheet -> R.id.fragment_auth_error
    AuthSheet.Unknown, AuthSheet.EmptySheet -> null
}
