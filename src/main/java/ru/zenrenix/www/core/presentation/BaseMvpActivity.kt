/*
 * Base for Moxy activities. The saved language wraps the base context before any resource is read,
 * and the stored theme is set before views exist. The subclass's binding then becomes the content
 * view.
 */
package ru.zenrenix.www.core.presentation

import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import javax.inject.Inject
import javax.inject.Provider
import moxy.MvpAppCompatActivity
import moxy.MvpPresenter
import moxy.MvpView
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.core.presentation.context.ContextLocaleWrapper
import ru.zenrenix.www.core.presentation.navigation.RouterMediator

/**
 * Activity with a plain Moxy presenter P of view V (no state holder) and view binding VB.
 */
abstract class BaseMvpActivity<V : MvpView, P : MvpPresenter<V>, VB : ViewBinding> : MvpAppCompatActivity() {

    @Inject
    lateinit var routerProvider: Provider<RouterMediator>

    @Inject
    lateinit var presenterProvider: Provider<P>

    protected val router: RouterMediator by lazy { routerProvider.get() }

    protected val presenter: P by moxyPresenter { presenterProvider.get() }

    protected lateinit var binding: VB
        private set

    abstract fun inflateBinding(): VB

    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate, so every resource lookup of the activity sees
        // the chosen locale.
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase, Preferences.getLang()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme must come before super.onCreate and inflation, or the views use the manifest
        // theme.
        setTheme(Preferences.getTheme())
        super.onCreate(savedInstanceState)
        // binding is lateinit, so reading it before this line throws
        // UninitializedPropertyAccessException.
        binding = inflateBinding()
        setContentView(binding.root)
    }
}
