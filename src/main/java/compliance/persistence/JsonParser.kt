package compliance.persistence

import com.squareup.moshi.Moshi

/**
 * The compliance module's JSON codec: the Moshi instance and typed reads and writes.
 */
interface JsonParser {
    val value: Moshi

    fun <T : Any> fromJson(c: Class<T>?, json: String): T?

    fun <T> toJson(c: Class<T>?, o: T): String
}
