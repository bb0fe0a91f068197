package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.creatives.ObjectNodeType
import app.creatives.SetNodeType

@Keep
@JsonClass(generateAdapter = true)
data class RtbRequest(
        var id: String? = null,
        var test: Int? = null,
        @Json(name = "tmax") var maxExchangeTimeMillis: Int? = null,
        var app: Map<String, @JvmSuppressWildcards Any>? = null,
        var device: Map<String, @JvmSuppressWildcards Any>? = null,
        @Json(name = "ext") var extension: Map<String, @JvmSuppressWildcards Any>? = null,
        @Json(name = "imp") var impressions: List<Impression>? = null,
        var user: Map<String, @JvmSuppressWildcards Any>? = null,
        @Json(name = "regs") var regulations: Map<String, @JvmSuppressWildcards Any>? = null,
        var source: Map<String, @JvmSuppressWildcards Any>? = null,
        @Json(name = "site") var site: Map<String, @JvmSuppressWildcards Any>? = null,
        @Json(name = "at") var auctionType: Int? = null,
        @Json(name = "wseat") var seatsWhiteList: Set<String>? = null,
        @Json(name = "bseat") var seatsBlackList: Set<String>? = null,
        @Json(name = "allimps") var allImpressions: Int? = null,
        @Json(name = "cur") var allowedCurrencies: Set<String>? = null,
        @Json(name = "wlang") var languageWhiteList: Set<String>? = null,
        @Json(name = "bcat") var blockedCategories: Set<String>? = null,
        @Json(name = "badv") var blockedAdvertisersByDomain: Set<String>? = null,
        @Json(name = "bapp") var blockedApplications: Set<String>? = null
) {
        // Merges mergeSource into host; nested maps are merged recursively instead of replaced.
        private fun mergeNodes(host: MutableMap<String, Any>?, mergeSource: Map<String, Any>?) : MutableMap<String, Any>? {
                var result = host;

                // A new map is made only when there is something to merge in. A null host with a
                // null or empty source returns null; an empty host with a null source returns the
                // empty host.
                if (result.isNullOrEmpty() && (mergeSource?.isNotEmpty() == true)) {
                        result = mutableMapOf()
                }

                mergeSource?.forEach {
                        if (it.value is Map<*, *>) {
                                // A missing child, or one that is not a map (for example a
                                // string), counts as empty, so the source map replaces it. For
                                // example, host {"ext":{"a":1}} merged with source {"ext":{"b":2}}
                                // gives {"ext":{"a":1,"b":2}}.
                                val mergedChildNode = result?.get(it.key) as? Map<String, Any> ?: emptyMap()
                                // The child is copied so the recursive call has a mutable map to
                                // put into.
                                val mergeChildNodes = mergedChildNode.toMutableMap()
                                // The !! cannot fail: the host passed in is a non-null map, so the
                                // recursive call returns either that map or a new one.
                                result?.put(it.key, mergeNodes(mergeChildNodes, it.value as? Map<String, Any> ?: emptyMap())!!)
                        } else {
                                // Non-map values, such as scalars and lists, overwrite the host's
                                // value, so the source wins on conflicts.
                                result?.put(it.key, it.value)
                        }
                }

                return result
        }

        /**
         * Returns the union of both sets, with null treated as empty. For example, {"USD"} and
         * {"EUR","USD"} give {"USD","EUR"}, while null and {} give null.
         */
        private fun mergeWith(h: Set<String>?, c: Set<String>?): Set<String>? {
                val hostAsSet: MutableSet<String> = mutableSetOf()
                hostAsSet.addAll(h ?: emptySet())

                val compareAsSet: MutableSet<String> = mutableSetOf()
                compareAsSet.addAll(c ?: emptySet())


                hostAsSet.addAll(compareAsSet)

                // An empty union becomes null, so the field stays as if no values had been given.
                return if (hostAsSet.isEmpty()) {
                        null
                } else {
                        hostAsSet.toSet()
                }
        }

        /**
         * Adds config entries to the field chosen by type. Existing entries are kept and none are
         * removed, so repeated calls only grow the set.
         */
        internal fun mergeWith(type: SetNodeType,
                               config: Set<String>?) {

                when(type) {
                        SetNodeType.WSEAT -> this.seatsWhiteList = mergeWith(this.seatsWhiteList, config)
                        SetNodeType.BSEAT -> this.seatsBlackList = mergeWith(this.seatsBlackList, config)
                        SetNodeType.CUR -> this.allowedCurrencies = mergeWith(this.allowedCurrencies, config)
                        SetNodeType.WLANG -> this.languageWhiteList = mergeWith(this.languageWhiteList, config)
                        SetNodeType.BCAT -> this.blockedCategories = mergeWith(this.blockedCategories, config)
                        SetNodeType.BADV -> this.blockedAdvertisersByDomain = mergeWith(this.blockedAdvertisersByDomain, config)
                        SetNodeType.BAPP -> this.blockedApplications = mergeWith(this.blockedApplications, config)
                }
        }

        /**
         * Deep-merges config into a copy of the chosen field and assigns the result back. Because
         * config values override existing ones, a later call wins over an earlier one on the same
         * key. A null field with null or empty config stays null.
         */
        internal fun mergeWith(type: ObjectNodeType, config: Map<String, Any>?) {
                when (type) {
                        // The merged map is copied again, so each call stores a new map in the
                        // field.
                        ObjectNodeType.APP -> this.app =
                                mergeNodes(this.app?.toMutableMap(), config)?.toMutableMap()
                        ObjectNodeType.USER -> this.user =
                                mergeNodes(this.user?.toMutableMap(), config)?.toMutableMap()
                        ObjectNodeType.SITE -> this.site =
                                mergeNodes(this.site?.toMutableMap(), config)?.toMutableMap()
                        ObjectNodeType.DEVICE -> this.device =
                                mergeNodes(this.device?.toMutableMap(), config)?.toMutableMap()
                        ObjectNodeType.SOURCE -> this.source =
                                mergeNodes(this.source?.toMutableMap(), config)?.toMutableMap()
                        ObjectNodeType.REGS -> this.regulations =
                                mergeNodes(this.regulations?.toMutableMap(), config)?.toMutableMap()
                        ObjectNodeType.GENERAL_EXTENSION -> this.extension =
                                mergeNodes(this.extension?.toMutableMap(), config)?.toMutableMap()
                }
        }
}
