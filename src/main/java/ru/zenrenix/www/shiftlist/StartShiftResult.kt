/*
 * Maps the integer result codes of a start-shift request to named outcomes and offers checks on a
 * raw code. The checks treat codes without an entry differently: some go through the valueOf(Int)
 * lookup and others compare the raw number.
 */
package ru.zenrenix.www.shiftlist

enum class StartShiftResult(val code: Int) {
    Success(0),
    Unknown(1),
    DriverNotFound(2),
    DriverIsFired(3),
    DriverIsBlocked(4),
    CarNotFound(5),
    CarIsDeleted(6),
    CarIsBlocked(7),
    CrewNotFound(8),
    CrewOffline(9),
    DriverLicenseIsExpired(10),
    DriverIsLowBalance(11),
    ShiftNotFound(12),
    ShiftIsNotWorkedTime(13),
    DriverHasNoCoords(14),
    ToMuchCrews(15),
    DriverIsDeleted(16),
    CrewIsAlreadyExist(17),
    BrigadiersNotSame(18),
    BrigadierIsFired(19),
    ToMuchShift(20),
    CrewCodeSame(21),
    FixedShiftNotFound(22),
    CarIsNotAccessed(23),
    DriverHasNotAccessed(24),
    CrewIsAlreadyOnline(25),
    DriverIsBlockedTemporarily(26),
    DriverHasNoRights(27);

    companion object {
        /**
         * Linear search over all entries; a code with no entry, such as 99 or -1, yields Unknown.
         * This Int overload sits beside the enum's generated valueOf(String).
         */
        fun valueOf(code: Int): StartShiftResult {
            for (result in values()) {
                if (result.code == code) return result
            }
            return Unknown
        }

        fun isNoCoordsResult(code: Int): Boolean =
            this.valueOf(code) == DriverHasNoCoords

        fun isSuccesStartShift(code: Int): Boolean {
            return this.valueOf(code) == Success
        }

        fun isErrorStartFixedShift(code: Int): Boolean =
            this.valueOf(code) == FixedShiftNotFound

        /**
         * Any positive code counts as an error, even one with no entry: 99 gives true here while
         * valueOf(99) is Unknown, and 0 or negative codes give false.
         */
        fun isErrorStartShift(code: Int): Boolean =
            code > 0

        /**
         * Compares the raw number with 1 only, so isUnknown(99) is false although valueOf(99)
         * returns Unknown.
         */
        fun isUnknown(code: Int): Boolean {
            return code == Unknown.code
        }
    }
}
