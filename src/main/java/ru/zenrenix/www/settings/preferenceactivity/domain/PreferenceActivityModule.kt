/*
 * An empty Dagger module interface; with no binding methods it provides nothing to the graph.
 */
package ru.zenrenix.www.settings.preferenceactivity.domain

import dagger.Module

@Module
interface PreferenceActivityModule
