/*
 * Holds the onboarding state and changes it as tabs are navigated. The initial state is built
 * once, at construction, from the repository. Its page count is one more than the number of
 * permissions still missing.
 */
package ru.zenrenix.www.onboard.onboarding.domain

import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.onboard.onboarding.data.OnBoardingRepositoryImpl

class OnBoardingModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: OnBoardingRepositoryImpl
) :
    BaseModel<OnBoardingState>(
        OnBoardingState(
            isTablet = repository.isTablet,
            routeToStartActivity = repository.useFinishOnBoarding,
            permissionState = PermissionState(
                _useWrite = repository.useWrite(),
                _useNotification = repository.useNotification(),
                _useOverlay = repository.useOverlay(),
                _useLocation = repository.useLocation(),
                _count = repository.permissionCount() + 1
            )
        ),
        schedulers
    ),
    OnBoardingInteractor {
    override fun finishOnBoarding() {
        repository.finishOnBoarding()
    }

    /**
     * Recomputed on every call, so it can differ from the count taken at construction if
     * permissions changed since then.
     */
    override fun pageCount(): Int {
        return repository.permissionCount() + 1
    }

    /**
     * Does nothing unless this is the last tab.
     */
    override fun onNextTab(isLastTab: Boolean) {
        if (isLastTab) {
            repository.finishOnBoarding()
            updateState(state.copy(routeToStartActivity = true))
        }
    }

    /**
     * Always publishes a new state; leaving any tab other than the first resets finishOnBoarding
     * to false.
     */
    override fun onPreviousTab(isFirstTab: Boolean) {
        if (isFirstTab) repository.finishOnBoarding()
        updateState(state.copy(finishOnBoarding = isFirstTab))
    }

}
