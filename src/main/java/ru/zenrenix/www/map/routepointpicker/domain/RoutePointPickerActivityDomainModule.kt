/*
 * An empty Dagger module: it declares no bindings, so including it adds nothing.
 */
package ru.zenrenix.www.map.routepointpicker.domain

import dagger.Module

@Module
interface RoutePointPickerActivityDomainModule
