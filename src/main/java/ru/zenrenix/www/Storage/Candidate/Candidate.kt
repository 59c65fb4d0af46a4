package ru.zenrenix.www.Storage.Candidate

import ru.zenrenix.www.Preferences

/**
 * Driver candidate registered by the old registration flow.
 */
object Candidate {

    /**
     * The old flow kept the candidate's server id in the preferences once it was registered.
     */
    fun candidateIsAuthorizedLegacy(): Boolean = Preferences.getCandidateRemoteId() > 0
}
