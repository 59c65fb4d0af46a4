/*
 * Base for screens that inflate a view binding and get their presenter from Moxy. Before anything
 * is inflated, attachBaseContext applies the saved language and onSetTheme applies the saved
 * theme. onCreate then creates the binding and makes its root the content view. Router, presenter
 * and analytics sender come from injection, the first two lazily through providers.
 */
package ru.zenrenix.www.core.presentation

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import javax.inject.Provider
import moxy.MvpAppCompatActivity
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.core.data.analytics.AnalyticsSender
import ru.zenrenix.www.core.data.analytics.EventModel
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.context.ContextLocaleWrapper
import ru.zenrenix.www.core.presentation.navigation.RouterMediator

/**
 * Screen activity: view binding VB, presenter P with state S; PS is the screen's parcelable state.
 * Applies the saved language and theme like the legacy CommonAct.
 */
abstract class BaseActivity<VB : ViewBinding, S, PS : Parcelable, P : BasePresenter<S, *, *>> :
    MvpAppCompatActivity(), BaseView<S> {

    @Inject
    lateinit var routerProvider: Provider<RouterMediator>

    @Inject
    lateinit var presenterProvider: Provider<P>

    @Inject
    lateinit var bindMyTrackerStatSender: AnalyticsSender

    /**
     * Resolved on first use and cached, so every access returns the same router.
     */
    protected val router: RouterMediator by lazy { routerProvider.get() }

    /**
     * Moxy calls this factory only when it has no presenter to reuse for this view.
     */
    protected val presenter: P by moxyPresenter { presenterProvider.get() }

    /**
     * Taken from the application graph, so it is there before injection, e.g. for the theme.
     */
    protected val appPreference: AppPreference by lazy {
        EntryPointAccessors.fromApplication(applicationContext, AppProvider::class.java).getAppPreference()
    }

    /**
     * Set once in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB
        private set

    abstract fun inflateBinding(): VB

    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate, so every resource the activity reads uses the stored language.
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase, Preferences.getLang()))
    }

    /**
     * Called before super.onCreate, so the first inflation already uses the theme.
     */
    protected open fun onSetTheme() {
        setTheme(appPreference.theme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onSetTheme()
        super.onCreate(savedInstanceState)
        // Subclasses can reach binding only after calling super.onCreate.
        binding = inflateBinding()
        setContentView(binding.root)
    }

    fun sendStatEvent(event: EventModel) {
        bindMyTrackerStatSender.trackEvent(event)
    }

    /**
     * Screens render through the presenter's state mappers; a screen drawing the whole state
     * overrides this.
     */
    override fun setState(state: S) = Unit

    /**
     * A long snackbar over the screen, above anchor when one is given.
     */
    fun showSnackbar(message: String, anchor: View? = null) {
        // Snackbar.make searches up from binding.root for a suitable parent, so the root must be
        // inside the window content. A null anchor sets no anchor.
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).setAnchorView(anchor).show()
    }
}
