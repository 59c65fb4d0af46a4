/*
 * Network contract for the photo page. Both calls return RxJava Singles, so each subscription
 * yields one value or one error.
 */
package ru.zenrenix.www.candidate.candidatephoto.data.networksource

import android.net.Uri
import io.reactivex.Single
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhoto

interface CandidatePhotoNetworkSource {

    /**
     * The camera angles that the settings ask a candidate to photograph.
     */
    fun getPhotoInspections(): Single<List<CandidatePhoto>>

    /**
     * A copy of the photo scaled to the maximum photo size of the settings.
     */
    fun createSendPhoto(photo: Uri): Single<Uri>
}
