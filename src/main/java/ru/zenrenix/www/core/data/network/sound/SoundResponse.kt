/*
 * Holds a sound's id and hash with optional raw bytes. equals and hashCode compare data by content
 * instead of array identity, so a null and a non-null data are unequal, and two nulls match when
 * id and hash match.
 */
package ru.zenrenix.www.core.data.network.sound

data class SoundResponse(val id: Int, val hash: String, val data: ByteArray? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SoundResponse

        if (id != other.id) return false
        if (hash != other.hash) return false
        if (data != null) {
            if (other.data == null) return false
            if (!data.contentEquals(other.data)) return false
        } else if (other.data != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + hash.hashCode()
        result = 31 * result + (data?.contentHashCode() ?: 0)
        return result
    }
}
