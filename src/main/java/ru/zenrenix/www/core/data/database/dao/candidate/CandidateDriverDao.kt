/*
 * Room reads for candidate drivers and their related rows. The CandidateDrivers queries return all
 * drivers as an Observable or one driver by id. The other queries read from the personal data,
 * license and passport tables. Writes come from BaseDao. The getPersonalData overload without an
 * argument has no WHERE clause, so Room maps only the first row it reads.
 */
package ru.zenrenix.www.core.data.database.dao.candidate

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Observable
import ru.zenrenix.www.core.data.database.dao.BaseDao
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverEntity
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverLicenseEntity
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverPassportEntity
import ru.zenrenix.www.core.data.database.entity.candidate.CandidatePersonalDataEntity

@Dao
interface CandidateDriverDao : BaseDao<CandidateDriverEntity> {

    /**
     * Emits the full driver list again each time the CandidateDrivers table changes.
     */
    @get:Query("SELECT * FROM CandidateDrivers")
    val driverListObservable: Observable<List<CandidateDriverEntity>>

    /**
     * Returns null when no driver has this id.
     */
    @Query("SELECT * FROM CandidateDrivers WHERE id = :id")
    fun getDriver(id: Long): CandidateDriverEntity?

    @Query("SELECT * FROM CandidatePersonalData")
    fun getPersonalData(): CandidatePersonalDataEntity?

    @Query("SELECT * FROM CandidatePersonalData WHERE id = :driverId")
    fun getPersonalData(driverId: Long): CandidatePersonalDataEntity?

    @Query("SELECT * FROM CandidateDriverLicenses WHERE driverId = :id")
    fun getDriverLicense(id: Long): CandidateDriverLicenseEntity?

    @Query("SELECT * FROM CandidateDriverPassports WHERE driverId = :id")
    fun getDriverPassport(id: Long): CandidateDriverPassportEntity?
}
