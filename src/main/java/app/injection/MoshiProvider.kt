/*
 * Provider that wraps the value resolved from moshiProvider in a new JsonCodec.
 */
package app.injection

import compliance.persistence.JsonCodec

class MoshiProvider(val moshiProvider: javax.inject.Provider<Any>) : Provider {

    override fun get(): Any {
        val moshi = Providers.resolve(moshiProvider)
        return JsonCodec(moshi)
    }

}
