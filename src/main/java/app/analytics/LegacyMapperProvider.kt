package app.analytics

import inject.JsonParserProvider
import inject.Provider2
import inject.Providers

class LegacyMapperProvider(private val jsonParserProvider: JsonParserProvider) : Provider2 {
    /**
     * Returns a new LegacyMapper on every call.
     */
    override fun get(): LegacyMapper {
        Providers.lazy(jsonParserProvider)
        return LegacyMapper()
    }
}
