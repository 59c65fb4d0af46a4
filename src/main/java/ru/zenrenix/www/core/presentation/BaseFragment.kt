/*
 * Base for Moxy fragment screens. MvpAppCompatFragment runs the presenter's lifecycle, Dagger
 * fills the router and presenter providers, and the subclass supplies the binding. Each resume can
 * report an analytics event through the hosting BaseActivity, and showSnackbar draws over the
 * bound root.
 */
package ru.zenrenix.www.core.presentation

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import javax.inject.Provider
import moxy.MvpAppCompatFragment
import ru.zenrenix.www.core.data.analytics.EventModel
import ru.zenrenix.www.core.presentation.navigation.RouterMediator

/**
 * Screen fragment: view binding VB, presenter P with state S; PS is the screen's parcelable state.
 * The router and presenter come as providers and are resolved on first use.
 */
abstract class BaseFragment<VB : ViewBinding, S, PS : Parcelable, P : BasePresenter<S, *, *>> :
    MvpAppCompatFragment(), BaseView<S> {

    @Inject
    lateinit var routerProvider: Provider<RouterMediator>

    @Inject
    lateinit var presenterProvider: Provider<P>

    protected val router: RouterMediator by lazy { routerProvider.get() }

    /**
     * presenterProvider is called by Moxy only when it has no stored presenter, so a recreated
     * fragment gets the old one.
     */
    protected val presenter: P by moxyPresenter { presenterProvider.get() }

    private var _binding: VB? = null

    /**
     * Valid between onCreateView and onDestroyView.
     */
    protected val binding: VB
        get() = _binding ?: throw IllegalStateException("Binding is read outside the view lifecycle")

    /**
     * Event sent to the analytics each time the screen is shown; empty sends nothing.
     */
    open var analyticConstant: String = ""

    abstract fun inflateBinding(container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(container).also { _binding = it }.root

    override fun onResume() {
        super.onResume()
        // Resume runs on every return to the screen, so the event is sent each time. A host that
        // is not a BaseActivity drops it.
        if (analyticConstant.isNotEmpty()) {
            (activity as? BaseActivity<*, *, *, *>)?.sendStatEvent(EventModel(analyticConstant))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so binding throws from here until the next
        // onCreateView.
        _binding = null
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
        // Reads binding, so calling this outside the view lifecycle throws IllegalStateException.
        // A null anchor leaves the default position.
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).setAnchorView(anchor).show()
    }
}
