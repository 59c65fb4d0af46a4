/*
 * Hosts the candidate registration flow. A navigation host shows one sheet at a time, and this
 * activity draws the shared toolbar, bottom buttons, progress bar and next-step text when the
 * presenter calls the CandidateMainView methods. User actions go outward: Next is passed to the
 * current fragment, while Send and Start Work go to the presenter. Each destination change reports
 * its id to the presenter, which answers by calling the render methods with a CandidateWorksheet
 * value. Several of those methods switch on the same sheet values, so a new sheet type must be
 * handled in each of them.
 */
package ru.zenrenix.www.candidate.candidatemain.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.Navigation
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateStatus
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateWorksheet
import ru.zenrenix.www.candidate.candidatemain.domain.CarSheet
import ru.zenrenix.www.candidate.candidatemain.domain.DriverSheet
import ru.zenrenix.www.candidate.candidatemain.domain.LoadingDataState
import ru.zenrenix.www.candidate.candidatemain.domain.PhotoSheet
import ru.zenrenix.www.candidate.databinding.ActivityCandidateMainBinding
import ru.zenrenix.www.auth.authlogin.presentation.NextButtonClickListener
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.extensions.showToastLong

@AndroidEntryPoint
class CandidateMainActivity : Hilt_CandidateMainActivity(), CandidateMainView {

    companion object {
        @JvmStatic
        fun show(context: Context): Boolean {
            return try {
                context.startActivity(Intent(context, CandidateMainActivity::class.java));
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }
    }

    /**
     * Lazy so the lookup waits until first use in initViews, after super.onCreate, when the layout
     * holding the nav host exists; resolving it earlier would fail.
     */
    private val navController: NavController by lazy {
        Navigation.findNavController(this, R.id.nav_candidate_fragment)
    }

    override fun inflateBinding(): ActivityCandidateMainBinding = ActivityCandidateMainBinding.inflate(layoutInflater)

    override fun onSetTheme() {
        setTheme(appPreference.theme)
        // The light status bar flag exists from API 23, and it is skipped when night mode is
        // forced on, so dark themes keep light icons; the OR keeps any flags already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && appPreference.themeMode != AppCompatDelegate.MODE_NIGHT_YES) {
            @Suppress("DEPRECATION")
            this.window.decorView.systemUiVisibility = this.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            @Suppress("DEPRECATION")
            this.window.statusBarColor = Color.WHITE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initViews uses binding and the nav host, so it runs after super.onCreate.
        initViews()
    }

    private fun initViews() = with(binding) {
        // Next disabled and progress and next-step text hidden until the presenter's render calls
        // turn them on.
        buttonNext.isEnabled = false

        progressBarWorksheet.isVisible = false

        textNextStep.isVisible = false

        centeredToolbar.setSupportActionbar(this@CandidateMainActivity)

        buttonNext.setThrottleClickListener {
            // Only the first child fragment of the nav host is asked; if there is no nav host or
            // that fragment does not implement NextButtonClickListener, the click does nothing.
            supportFragmentManager.findFragmentById(R.id.nav_candidate_fragment)?.let { navHostFragment ->
                (navHostFragment.childFragmentManager.fragments[0] as? NextButtonClickListener)?.onNextButtonClick()
            }
        }

        buttonSendCandidate.setThrottleClickListener {
            // Any failure reading the crew group resource is logged and replaced by 0, so the
            // presenter always gets a value.
            val crewGroup = try {
                resources.getInteger(R.integer.candidate_crew_group)
            } catch (e: Exception) {
                LogUtils.error(e)
                0
            }
            presenter.onSendCandidate(crewGroup)
        }

        buttonStartWork.setThrottleClickListener {
            presenter.onStartWorkClick()
        }

        // Fires for every destination, including the first one opened by renderFirstFragment, so
        // the presenter learns the current sheet from the destination id.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            presenter.onChangedSheet(destination.id)
        }
    }

    // CandidateMainView Overridden

    override fun setPortraitOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun renderNextButtonEnabled(isEnabled: Boolean) {
        binding.buttonNext.isEnabled = isEnabled
    }

    override fun renderCandidateState(status: CandidateStatus) {
    }

    override fun renderTopText(sheet: CandidateWorksheet) {
        // This when has no else branch, so a new sheet type must be mapped here before the code
        // compiles; for example DriverSheet.Passport puts the passport string in the toolbar
        // title.
        val topTextId = when (sheet) {
            CandidateWorksheet.EmptySheet -> R.string.s_load_settings
            CandidateWorksheet.Condition -> R.string.conditions
            CandidateWorksheet.Worksheet,
            CandidateWorksheet.WorksheetConfirmed,
            CandidateWorksheet.WorksheetInProgress,
            CandidateWorksheet.WorksheetWaitPhoto,
            CandidateWorksheet.WorksheetErrorDataSent,
            CandidateWorksheet.WorksheetRejected,
            CandidateWorksheet.WorksheetDeleted -> R.string.worksheet
            CandidateWorksheet.ReferralCode -> R.string.referral_code
            DriverSheet.PersonalData -> R.string.s_candidate_personal_data
            DriverSheet.Passport -> R.string.passport
            DriverSheet.DriverLicense -> R.string.candidate_license
            DriverSheet.Attributes -> R.string.s_candidate_driver_attributes
            CarSheet.Car -> R.string.car
            CarSheet.Attributes -> R.string.s_candidate_car_attributes
            PhotoSheet.PhotoInspection -> R.string.menu_photo_inspection
        }
        binding.centeredToolbar.title = getString(topTextId)
    }

    override fun renderButtonText(sheet: CandidateWorksheet) {
        // Only the unsent Worksheet and Condition get their own labels; every other sheet,
        // including the other worksheet states, shows the next label.
        val buttonTextId = when (sheet) {
            CandidateWorksheet.Worksheet -> R.string.s_candidate_send_worksheet
            CandidateWorksheet.Condition -> R.string.registration
            else -> R.string.next
        }
        binding.buttonNext.text = getString(buttonTextId)
    }

    override fun renderProgressBar(progress: Int) {
        binding.progressBarWorksheet.progress = progress
    }

    override fun renderNextStepText(sheet: CandidateWorksheet) {
        // Like renderTopText this when is exhaustive, but it differs in two places: all seven
        // worksheet states map to the sending-worksheet text, and Condition maps to registration
        // instead of conditions.
        val nextStepTextId = when (sheet) {
            CandidateWorksheet.EmptySheet -> {
                R.string.s_load_settings
            }

            CandidateWorksheet.Worksheet,
            CandidateWorksheet.WorksheetConfirmed,
            CandidateWorksheet.WorksheetInProgress,
            CandidateWorksheet.WorksheetWaitPhoto,
            CandidateWorksheet.WorksheetErrorDataSent,
            CandidateWorksheet.WorksheetRejected,
            CandidateWorksheet.WorksheetDeleted -> R.string.s_candidate_state_sending_worksheet

            CandidateWorksheet.ReferralCode -> R.string.referral_code
            CandidateWorksheet.Condition -> R.string.registration
            DriverSheet.PersonalData -> R.string.s_candidate_personal_data
            DriverSheet.Passport -> R.string.passport
            DriverSheet.DriverLicense -> R.string.candidate_license
            DriverSheet.Attributes -> R.string.s_candidate_driver_attributes
            CarSheet.Car -> R.string.car
            CarSheet.Attributes -> R.string.s_candidate_car_attributes
            PhotoSheet.PhotoInspection -> R.string.menu_photo_inspection
        }

        // The sheet label fills the s_candidate_next_step format argument; for CarSheet.Car the
        // car string is inserted into that sentence.
        binding.textNextStep.text = getString(R.string.s_candidate_next_step, getString(nextStepTextId))
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
        binding.progressBarWorksheet.isVisible = isVisible
    }

    override fun renderTextNextStepVisibility(isVisible: Boolean) {
        binding.textNextStep.isVisible = isVisible
    }

    override fun setMaxProgress(progressMax: Int) {
        binding.progressBarWorksheet.max = progressMax
    }

    override fun showNoConnectionToast(state: LoadingDataState) {
        // Only ErrorLoading shows the no-connection toast; every other loading state is ignored.
        when (state) {
            LoadingDataState.ErrorLoading -> showToastLong(getString(R.string.no_connecting), 0)
            else -> {
            }
        }
    }

    override fun renderNextButtonVisibility(sheet: CandidateWorksheet) {
        // Next is visible only on the seven driver, car and photo sheets; empty, condition,
        // referral and all worksheet states hide it.
        val isVisible = when (sheet) {
            DriverSheet.PersonalData -> true
            DriverSheet.Passport -> true
            DriverSheet.DriverLicense -> true
            DriverSheet.Attributes -> true
            CarSheet.Car -> true
            CarSheet.Attributes -> true
            PhotoSheet.PhotoInspection -> true
            else -> false
        }
        binding.buttonNext.isVisible = isVisible
    }

    override fun setBottomShadow(sheet: CandidateWorksheet) {
        // Uses the same seven sheets as renderNextButtonVisibility, so the shadow appears exactly
        // when Next does; the two lists must change together.
        val isShadowVisible = when (sheet) {
            DriverSheet.PersonalData -> true
            DriverSheet.Passport -> true
            DriverSheet.DriverLicense -> true
            DriverSheet.Attributes -> true
            CarSheet.Car -> true
            CarSheet.Attributes -> true
            PhotoSheet.PhotoInspection -> true
            else -> false
        }
        // A null background removes the shadow drawable completely.
        binding.layoutBottom.background = if (isShadowVisible) ContextCompat.getDrawable(this, R.drawable.bottom_shadow) else null
    }

    override fun renderSendButton(sheet: CandidateWorksheet) {
        // Send is shown for the unsent worksheet and for states where it can be sent again after
        // an error, rejection or deletion; for example WorksheetInProgress and WorksheetConfirmed
        // hide it.
        val isVisible = when (sheet) {
            CandidateWorksheet.Worksheet,
            CandidateWorksheet.WorksheetErrorDataSent,
            CandidateWorksheet.WorksheetRejected,
            CandidateWorksheet.WorksheetDeleted -> true
            else -> false
        }
        binding.buttonSendCandidate.isVisible = isVisible
    }

    override fun renderSendButtonEnabled(enabled: Boolean) {
        binding.buttonSendCandidate.isEnabled = enabled
    }

    override fun finishActivity() {
        finish()
    }

    override fun renderStartWorkButton(sheet: CandidateWorksheet) {
        // Start Work appears only for WorksheetConfirmed, the one state where renderSendButton
        // hides Send.
        val isVisible = sheet == CandidateWorksheet.WorksheetConfirmed
        binding.buttonStartWork.isVisible = isVisible
    }

    override fun renderFirstFragment(skipCondition: Boolean) {
        // True goes straight to the worksheet and bypasses the condition screen; either navigation
        // triggers the destination listener set in initViews.
        if (skipCondition) {
            navController.navigate(R.id.fragment_candidate_worksheet)
        } else {
            navController.navigate(R.id.fragment_candidate_condition)
        }
    }

    override fun popUpReferralFragment() {
        // Popping with inclusive true also removes the referral destination itself, so Back from
        // the worksheet does not return to it; if referral is not on the back stack nothing is
        // popped, but the worksheet is still opened.
        navController.popBackStack(R.id.fragment_candidate_referral_code, true)
        navController.navigate(R.id.fragment_candidate_worksheet)
    }
}
