/*
 * Base for bottom sheet screens that drives a Moxy delegate by hand, because
 * BottomSheetDialogFragment is not a Moxy fragment. The presenter registers with the delegate
 * while the sheet is constructed and gets its instance on the delegate's onCreate. The view is
 * attached on resume and detached on save, stop and view destruction. The binding lives from
 * onCreateView to onDestroyView.
 */
package ru.zenrenix.www.core.presentation

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import javax.inject.Provider
import moxy.MvpDelegate
import moxy.MvpDelegateHolder
import ru.zenrenix.www.core.presentation.navigation.RouterMediator

/**
 * Bottom sheet counterpart of BaseFragment; drives its Moxy delegate itself, the way
 * MvpAppCompatDialogFragment does.
 */
abstract class BaseBottomSheetDialogFragment<VB : ViewBinding, S, PS : Parcelable, P : BasePresenter<S, *, *>> :
    BottomSheetDialogFragment(), BaseView<S>, MvpDelegateHolder {

    @Inject
    lateinit var routerProvider: Provider<RouterMediator>

    @Inject
    lateinit var presenterProvider: Provider<P>

    /**
     * moxyPresenter reads mvpDelegate during construction, so the delegate must exist by then.
     * Lazy creation gives one instance however early it is read.
     */
    private val delegate by lazy { MvpDelegate(this) }

    protected val router: RouterMediator by lazy { routerProvider.get() }

    protected val presenter: P by moxyPresenter { presenterProvider.get() }

    private var _binding: VB? = null

    protected val binding: VB
        get() = _binding ?: throw IllegalStateException("Binding is read outside the view lifecycle")

    abstract fun inflateBinding(container: ViewGroup?): VB

    override fun getMvpDelegate(): MvpDelegate<*> = delegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate creates or restores the presenter here, so presenter can only be read after
        // this call.
        delegate.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(container).also { _binding = it }.root

    override fun onResume() {
        super.onResume()
        // Commands kept in the presenter's view state are replayed to the sheet from here on.
        delegate.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegate.onSaveInstanceState(outState)
        // After the state is saved, no command reaches the view until the next onResume attaches
        // it again.
        delegate.onDetach()
    }

    override fun onStop() {
        super.onStop()
        delegate.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delegate.onDetach()
        delegate.onDestroyView()
        // After this, binding throws until the next onCreateView.
        _binding = null
    }

    /**
     * The presenter is dropped only when the sheet goes for good, not on a configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()
        // isRemoving covers a dismissed sheet while the activity stays. isFinishing covers the
        // activity closing with the sheet still added.
        if (requireActivity().isFinishing || isRemoving) {
            delegate.onDestroy()
        }
    }

    override fun setState(state: S) = Unit
}
