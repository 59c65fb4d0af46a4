/*
 * Base for activities without a presenter. It applies the saved language and the preferred theme,
 * then sets the subclass's binding as content view. AppPreference is looked up through an entry
 * point on the application, not injected into the activity.
 */
package ru.zenrenix.www.core.presentation

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.EntryPointAccessors
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.context.ContextLocaleWrapper

/**
 * Activity without a presenter: view binding VB and the app preferences.
 */
abstract class BaseMvvmActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Taken from the application graph, so it is there before injection.
     */
    protected val appPreference: AppPreference by lazy {
        EntryPointAccessors.fromApplication(applicationContext, AppProvider::class.java).getAppPreference()
    }

    private var binding: VB? = null

    abstract fun inflateBinding(): VB

    /**
     * Valid from onCreate on.
     */
    protected fun getBinding(): VB =
        binding ?: throw IllegalStateException("Binding is read before onCreate")

    override fun attachBaseContext(newBase: Context) {
        // The language comes from the static Preferences. appPreference needs applicationContext,
        // which is not available before attachBaseContext has run.
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase, Preferences.getLang()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, since the theme has to be in place before the window's views
        // are built.
        setTheme(appPreference.theme)
        super.onCreate(savedInstanceState)
        // binding is stored only after inflateBinding returns, so getBinding throws if called from
        // inside it.
        binding = inflateBinding().also { setContentView(it.root) }
    }
}
