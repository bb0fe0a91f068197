/*
 * Turns objects into JSON and back with a Moshi instance taken from the provider anew on every
 * call rather than kept in a field.
 */
package compliance.persistence

import com.squareup.moshi.Moshi
import javax.inject.Provider
class JsonCodec(val provider: Provider<*>) : JsonParser {
    override val value: Moshi get() = provider.get() as Moshi

    override fun <T: Any> fromJson(c: Class<T>?, json: String): T? {
        return (provider.get() as Moshi).adapter(c).fromJson(json)
    }

    override fun <T> toJson(c: Class<T>?, o: T): String {
        return (provider.get() as Moshi).adapter(c).toJson(o)
    }
}
