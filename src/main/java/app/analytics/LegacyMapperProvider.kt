/*
 * Supplies a freshly built LegacyMapper each time get is called, for injection as a Provider.
 */
package app.analytics

import inject.JsonParserProvider
import javax.inject.Provider
import dagger.internal.DoubleCheck
class LegacyMapperProvider(private val jsonParserProvider: JsonParserProvider) : Provider<Any> {
    override fun get(): LegacyMapper {
        DoubleCheck.provider(jsonParserProvider)
        return LegacyMapper()
    }
}
