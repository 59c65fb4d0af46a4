/*
 * A BaseModel that starts from an empty DriverWelcomeState; it adds no behaviour of its own.
 */
package ru.zenrenix.www.onboard.driverwelcome.domain

import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers

class DriverWelcomeModel @Inject constructor(
    schedulers: RxSchedulers
) : BaseModel<DriverWelcomeState>(DriverWelcomeState(), schedulers)
