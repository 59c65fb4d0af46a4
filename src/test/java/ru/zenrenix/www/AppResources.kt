/*
 * Makes one test's application return chosen values for some resource ids. It swaps the base
 * context's Resources, through reflection, for a copy that overrides getBoolean and
 * getStringArray.
 */
package ru.zenrenix.www

import android.app.Application
import android.content.res.Resources
import org.robolectric.util.ReflectionHelpers

/**
 * The build's switches and lists of resources (as a branded build sets them) given otherwise for one test:
 * the application's resources, which the repositories read, answer these values.
 */
object AppResources {

    fun set(app: Application, bools: Map<Int, Boolean> = emptyMap(), arrays: Map<Int, Array<String>> = emptyMap()) {
        val res = app.resources
        // The copy's super reads the real resource tables, so a second set replaces the first
        // call's values instead of adding to them. Ids missing from the maps read as usual.
        ReflectionHelpers.setField(app.baseContext, "mResources", object : Resources(res.assets, res.displayMetrics, res.configuration) {
            override fun getBoolean(id: Int) = bools[id] ?: super.getBoolean(id)
            override fun getStringArray(id: Int) = arrays[id] ?: super.getStringArray(id)
        })
    }
}
