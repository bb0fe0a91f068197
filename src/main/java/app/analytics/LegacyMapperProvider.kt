package app.analytics

import inject.JsonParserProvider
import inject.AnyProvider as Provider2
import dagger.internal.DoubleCheck
class LegacyMapperProvider(private val jsonParserProvider: JsonParserProvider) : Provider2 {
    /**
     * Returns a new LegacyMapper on every call.
     */
    override fun get(): LegacyMapper {
        DoubleCheck.provider(jsonParserProvider)
        return LegacyMapper()
    }
}
