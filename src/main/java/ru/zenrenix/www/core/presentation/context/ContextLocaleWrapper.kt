/*
 * Gives a context whose resources use the locale picked by a language preference, or switches an
 * existing context's locale in place. wrap compares only language codes, so a preference that
 * differs only by country leaves the context as it is. When the languages differ, wrap also sets
 * the JVM default locale and the layout direction. The preference "default" maps to systemLocale,
 * which must be set before then, or requireNotNull throws.
 */
package ru.zenrenix.www.core.presentation.context

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build

import java.util.Locale

class ContextLocaleWrapper(context: Context) : ContextWrapper(context) {

    companion object {

        var systemLocale: Locale? = null

        fun wrap(baseContext: Context, preferenceLanguage: String): ContextWrapper {
            var context = baseContext
            val contextLocale = getContextLocale(baseContext)
            val preferenceLocale = getPreferenceLocale(preferenceLanguage)
            if (preferenceLocale.language != contextLocale.language) {
                val config = baseContext.resources.configuration
                Locale.setDefault(preferenceLocale)
                config.setLocale(preferenceLocale)
                config.setLayoutDirection(preferenceLocale)
                // From API 24 a separate configuration context is created. Older versions update
                // the base context's resources in place and return the base context itself.
                context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    baseContext.createConfigurationContext(config)
                } else {
                    baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
                    baseContext
                }
            }
            return ContextLocaleWrapper(context)
        }

        fun setLocale(context: Context, locale: Locale) {
            val config = context.resources.configuration
            Locale.setDefault(locale)
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }

        fun getContextLocale(context: Context): Locale {
            val config = context.resources.configuration
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Uses the first, highest-priority entry of the locale list.
                config.locales[0]
            } else {
                config.locale
            }
        }

        fun getPreferenceLocale(language: String): Locale {
            return when (language) {
                "default" -> requireNotNull(systemLocale)
                else -> Locale(language)
            }
        }
    }
}
