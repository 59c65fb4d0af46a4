/*
 * Entry screen of the auth flow, offering a choice between logging in and registering as a
 * candidate. It logs a screen event when the view is created and binds both buttons in initView,
 * again on each update. On each view creation it subscribes to the candidate state stream and
 * relabels the register button as states arrive. The subscription is held in compositeDisposable,
 * which is disposed only in onDestroy. CandidateSource is injected lazily and first obtained when
 * subscribing.
 */
package ru.zenrenix.www.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.navigation.fragment.findNavController

import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.zenrenix.www.R
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity
import ru.zenrenix.www.core.data.analytics.EventModel
import ru.zenrenix.www.core.data.candidate.CandidateSource
import ru.zenrenix.www.core.data.candidate.CandidateStatus
import ru.zenrenix.www.core.data.preferences.AppPreference

@AndroidEntryPoint
class AuthQuestFragment : Hilt_AuthQuestFragment() {

    @Inject
    lateinit var appPreference: AppPreference

    @Inject
    lateinit var candidateSource: Lazy<CandidateSource>

    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as? AuthMainActivity)?.sendStatEvent(
            EventModel("on_auth_quest_screen")
        )

        return inflater.inflate(R.layout.fragment_auth_quest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initSubscribers()
    }

    override fun update() {
        initView()
    }

    private fun initView() = view?.run {
        findViewById<Button>(R.id.button_enter).setOnClickListener {
            findNavController().navigate(R.id.fragment_auth_login)
        }

        findViewById<Button>(R.id.button_registry).setOnClickListener {
            // The screen navigates first and then logs the registration click event.
            findNavController().navigate(R.id.action_fragment_auth_quest_to_candidate)

            (requireActivity() as? AuthMainActivity)?.sendStatEvent(
                EventModel("on_candidate_register_click")
            )
        }
    }

    override fun onDestroy() {
        // Disposing here ends the candidate subscription when the fragment itself is destroyed,
        // not when its view is.
        compositeDisposable.dispose()

        super.onDestroy()
    }

    private fun initSubscribers() {
        // The stream is subscribed on the io scheduler and results are delivered on the main
        // thread, because the handler touches views.
        candidateSource.get().candidateStateObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { candidate ->
                val isWorksheetInProgress = when (candidate.status) {
                    // For these four statuses the worksheet counts as in progress unless the
                    // candidate-started-work preference is set; every other status gives false.
                    CandidateStatus.New,
                    CandidateStatus.Deleted,
                    CandidateStatus.Rejected,
                    CandidateStatus.Confirmed -> appPreference.getIsCandidateStartedWork().not()
                    else -> false
                }
                renderAuthorizationButton(isWorksheetInProgress)
            }
            .addTo(compositeDisposable)
    }

    /**
     * Does nothing when the view is gone, so an emission that arrives after the view is destroyed
     * is dropped.
     */
    private fun renderAuthorizationButton(isWorksheetInProgress: Boolean) =
        view?.findViewById<Button>(R.id.button_registry)?.run {
            text = getString(
                if (isWorksheetInProgress) R.string.s_candidate_check_worksheet
                else R.string.registry
            )
        }
}
