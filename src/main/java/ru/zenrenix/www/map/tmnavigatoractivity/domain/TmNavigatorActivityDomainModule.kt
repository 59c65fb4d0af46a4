/*
 * A Dagger module with no members, so any component including it gains nothing.
 */
package ru.zenrenix.www.map.tmnavigatoractivity.domain

import dagger.Module

@Module
interface TmNavigatorActivityDomainModule
