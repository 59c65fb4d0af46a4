/*
 * Data source of the conditions step: it gives the conditions text of the settings as a stream and
 * names the step that follows.
 */
package ru.zenrenix.www.candidate.candidatecondition.data

import io.reactivex.Observable
import java.util.Optional
import ru.zenrenix.www.candidate.candidatecondition.domain.Router

interface CandidateConditionRepository {

    /**
     * The conditions text of the settings; empty when the settings could not be loaded.
     */
    fun getConditionFromSettings(): Observable<Optional<String>>

    fun getNextStep(): Router
}
