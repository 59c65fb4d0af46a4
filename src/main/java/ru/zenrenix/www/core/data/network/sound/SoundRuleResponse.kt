/*
 * Holds a named sound rule with raw bytes. equals and hashCode compare data by content, not array
 * identity, so rules with equal bytes are equal and hash the same.
 */
package ru.zenrenix.www.core.data.network.sound

data class SoundRuleResponse(val id: Int, val name: String, val data: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SoundRuleResponse

        if (id != other.id) return false
        if (name != other.name) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }
}
