/*
 * Converts RemoteConfigData to and from JSON objects whose keys are mostly short codes, such as
 * "uSD" for userSupport. Reading walks the object once and matches each name against a fixed
 * option list. It stores each value in a local and clears that property's bit in an int mask. If
 * every key was seen, the plain constructor is called. Otherwise the Kotlin default-argument
 * constructor is found by reflection, cached in a volatile field and given the mask so that absent
 * properties take their declared defaults. Writing emits all 27 keys under the same names that
 * reading expects.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * All nested adapters are fetched from the given Moshi while this adapter is constructed, so a
 * type Moshi cannot handle makes construction throw rather than the first parse.
 */
class RemoteConfigDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteConfigData>() {
    /**
     * Each name's position in this list is both its case number in fromJson and the bit it clears
     * in mask0, so reordering or inserting a name without moving its case and bit sends values to
     * the wrong property. Matching is exact and case-sensitive: "pC" fills privacyConfiguration
     * while "pc" fills promoData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("THIS_IS_A_BACKEND_OVERRIDDEN_GRID",
            "gts", "eAs", "sDL", "generatedUid", "clientCountryCode",
            "uSD", "dI", "nUB", "updateUrl", "updateTitle",
            "updateAction", "ad", "activeEventGroups", "reportingId", "firstInstall",
            "uD", "h", "vGU", "ext", "cT",
            "dGC", "aAGC", "pC", "pc", "c7",
            "sharingSettings")

    /**
     * One adapter serves all eight String? properties; the final argument only names a property
     * for Moshi's lookup messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "backendOverriddenGrid")

    /**
     * javaObjectType asks for the boxed java.lang.Long, which can hold the null that Long? allows,
     * unlike the primitive long type.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "gts")

    /**
     * Building the parameterized List<ExternalAppData> type lets Moshi pick an element adapter for
     * ExternalAppData instead of reading the items as untyped values.
     */
    private val listExternalAppDataAdapter: JsonAdapter<List<ExternalAppData>?> =
            moshi.adapter<List<ExternalAppData>?>(Types.newParameterizedType(List::class.java,
            ExternalAppData::class.java), emptySet(), "externalApps")

    private val serviceDiscoveryDataAdapter: JsonAdapter<ServiceDiscoveryData?> =
            moshi.adapter<ServiceDiscoveryData?>(ServiceDiscoveryData::class.java, emptySet(),
            "serviceDiscovery")

    private val userSupportDataAdapter: JsonAdapter<UserSupportData?> =
            moshi.adapter<UserSupportData?>(UserSupportData::class.java, emptySet(),
            "userSupport")

    private val deviceInfoDataAdapter: JsonAdapter<DeviceInfoData?> =
            moshi.adapter<DeviceInfoData?>(DeviceInfoData::class.java, emptySet(), "deviceInfo")

    private val nativePrivacyPolicyBannerDataAdapter:
            JsonAdapter<NativePrivacyPolicyBannerData?> =
            moshi.adapter<NativePrivacyPolicyBannerData?>(NativePrivacyPolicyBannerData::class.java,
            emptySet(), "nativePrivacyPolicyBanner")

    private val adAdapter: JsonAdapter<Ad?> = moshi.adapter<Ad?>(Ad::class.java, emptySet(),
            "ad")

    /**
     * Same list shape as externalApps but with String elements; only activeEventGroups uses it.
     */
    private val listStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "activeEventGroups")

    /**
     * Boxed Boolean for the same reason as longAdapter; it reads both firstInstall and isH.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "firstInstall")

    private val userDataAdapter: JsonAdapter<UserData?> = moshi.adapter<UserData?>(UserData::class.java,
            emptySet(), "userData")

    private val extAdapter: JsonAdapter<Ext?> = moshi.adapter<Ext?>(Ext::class.java, emptySet(),
            "ext")

    private val connectivityTestDataAdapter: JsonAdapter<ConnectivityTestData?> =
            moshi.adapter<ConnectivityTestData?>(ConnectivityTestData::class.java, emptySet(),
            "connectivityTest")

    private val debugGridConfigDataAdapter: JsonAdapter<DebugGridConfigData?> =
            moshi.adapter<DebugGridConfigData?>(DebugGridConfigData::class.java, emptySet(),
            "debugGridConfig")

    private val antiAddictionDataAdapter: JsonAdapter<AntiAddictionData?> =
            moshi.adapter<AntiAddictionData?>(AntiAddictionData::class.java, emptySet(),
            "antiAddiction")

    private val privacyConfigurationDataAdapter: JsonAdapter<PrivacyConfigurationData?> =
            moshi.adapter<PrivacyConfigurationData?>(PrivacyConfigurationData::class.java,
            emptySet(), "privacyConfiguration")

    private val promoDataAdapter: JsonAdapter<PromoData?> =
            moshi.adapter<PromoData?>(PromoData::class.java, emptySet(), "promoData")

    private val config7DataAdapter: JsonAdapter<Config7Data?> =
            moshi.adapter<Config7Data?>(Config7Data::class.java, emptySet(), "config7")

    private val sharingSettingsDataAdapter: JsonAdapter<SharingSettingsData?> =
            moshi.adapter<SharingSettingsData?>(SharingSettingsData::class.java, emptySet(), "sharingSettings")

    @Volatile
    private var constructorRef: Constructor<RemoteConfigData>? = null

    /**
     * Fixed label that identifies this adapter by its target type; it reads no state.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteConfigData)"
    }

    /**
     * Values are kept in locals until the object ends, so the result is built in one constructor
     * call. A key that appears twice keeps its last value, and clearing its bit a second time
     * changes nothing.
     */
    override fun fromJson(reader: JsonReader): RemoteConfigData {
        var backendOverriddenGrid: String? = null
        var gts: Long? = null
        var externalApps: List<ExternalAppData>? = null
        var serviceDiscovery: ServiceDiscoveryData? = null
        var generatedUid: String? = null
        var clientCountryCode: String? = null
        var userSupport: UserSupportData? = null
        var deviceInfo: DeviceInfoData? = null
        var nativePrivacyPolicyBanner: NativePrivacyPolicyBannerData? = null
        var updateUrl: String? = null
        var updateTitle: String? = null
        var updateAction: String? = null
        var ad: Ad? = null
        var activeEventGroups: List<String>? = null
        var reportingId: String? = null
        var firstInstall: Boolean? = null
        var userData: UserData? = null
        var isH: Boolean? = null
        var videoGalleryUrl: String? = null
        var ext: Ext? = null
        var connectivityTest: ConnectivityTestData? = null
        var debugGridConfig: DebugGridConfigData? = null
        var antiAddiction: AntiAddictionData? = null
        var privacyConfiguration: PrivacyConfigurationData? = null
        var promoData: PromoData? = null
        var config7: Config7Data? = null
        var sharingSettings: SharingSettingsData? = null
        // All 32 bits start set, meaning "not seen"; case n clears bit n when key n is read.
        var mask0 = -1
        // Anything other than a JSON object at this position makes beginObject throw.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index from options, or -1 without consuming the name
            // when nothing matches.
            when (reader.selectName(options)) {
                0 -> {
                    // THIS_IS_A_BACKEND_OVERRIDDEN_GRID
                    backendOverriddenGrid = stringAdapter.fromJson(reader)
                    // Each mask constant is the complement of 1 shl n for case n; here n is 0, so
                    // 0xFFFFFFFE clears only bit 0. The bit is cleared even when the JSON value is
                    // null, because the key was still present.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // gts
                    gts = longAdapter.fromJson(reader)
                    // Example: for {"gts":5,"h":true}, mask0 goes from 0xFFFFFFFF to 0xFFFFFFFD
                    // here and to 0xFFFDFFFD at case 17. That is not the all-seen value, so the
                    // reflective path runs and every other property takes its default.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    // eAs
                    externalApps = listExternalAppDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    // sDL
                    serviceDiscovery = serviceDiscoveryDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    // generatedUid
                    generatedUid = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    // clientCountryCode
                    clientCountryCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    // uSD
                    userSupport = userSupportDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    // dI
                    deviceInfo = deviceInfoDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    // nUB
                    nativePrivacyPolicyBanner = nativePrivacyPolicyBannerDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    // updateUrl
                    updateUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    // updateTitle
                    updateTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    // updateAction
                    updateAction = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    // ad
                    ad = adAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    // activeEventGroups
                    activeEventGroups = listStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    // reportingId
                    reportingId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    // firstInstall
                    firstInstall = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    // uD
                    userData = userDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    // h
                    isH = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    // vGU
                    videoGalleryUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    // ext
                    ext = extAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFF7FFFF.toInt()
                }
                20 -> {
                    // cT
                    connectivityTest = connectivityTestDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFEFFFFF.toInt()
                }
                21 -> {
                    // dGC
                    debugGridConfig = debugGridConfigDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFDFFFFF.toInt()
                }
                22 -> {
                    // aAGC
                    antiAddiction = antiAddictionDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFBFFFFF.toInt()
                }
                23 -> {
                    // pC
                    privacyConfiguration = privacyConfigurationDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFF7FFFFF.toInt()
                }
                24 -> {
                    // pc
                    promoData = promoDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFEFFFFFF.toInt()
                }
                25 -> {
                    // c7
                    config7 = config7DataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFDFFFFFF.toInt()
                }
                26 -> {
                    // sharingSettings
                    sharingSettings = sharingSettingsDataAdapter.fromJson(reader)
                    // Case 26 is the last case and clears bit 26. A new property would need the
                    // next option index, the next bit here and a changed all-seen constant below.
                    mask0 = mask0 and 0xFBFFFFFF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, which the reader has reached once hasNext returns false.
        reader.endObject()
        // Bits 0 to 26 belong to the 27 properties, and bits 27 to 31 are never cleared. So
        // 0xF8000000 means every key was present, and the plain constructor can take all values as
        // read.
        if (mask0 == 0xF8000000.toInt()) {
            // Every key was read, so no defaults are needed and the ordinary constructor is called
            // without reflection.
            return RemoteConfigData(
                backendOverriddenGrid = backendOverriddenGrid,
                gts = gts,
                externalApps = externalApps,
                serviceDiscovery = serviceDiscovery,
                generatedUid = generatedUid,
                clientCountryCode = clientCountryCode,
                userSupport = userSupport,
                deviceInfo = deviceInfo,
                nativePrivacyPolicyBanner = nativePrivacyPolicyBanner,
                updateUrl = updateUrl,
                updateTitle = updateTitle,
                updateAction = updateAction,
                ad = ad,
                activeEventGroups = activeEventGroups,
                reportingId = reportingId,
                firstInstall = firstInstall,
                userData = userData,
                isH = isH,
                videoGalleryUrl = videoGalleryUrl,
                ext = ext,
                connectivityTest = connectivityTest,
                debugGridConfig = debugGridConfig,
                antiAddiction = antiAddiction,
                privacyConfiguration = privacyConfiguration,
                promoData = promoData,
                config7 = config7,
                sharingSettings = sharingSettings
            )
        } else {
            // The Kotlin default-argument constructor takes the 27 properties, then one int whose
            // set bits select each parameter's declared default, then a marker. Both lists appear
            // as List::class.java because generics are erased, and nullable Long and Boolean use
            // their boxed classes. Any change in RemoteConfigData's parameter order or types makes
            // this lookup throw NoSuchMethodException.
            val localConstructor = this.constructorRef ?: RemoteConfigData::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaObjectType,
                List::class.java,
                ServiceDiscoveryData::class.java,
                String::class.java,
                String::class.java,
                UserSupportData::class.java,
                DeviceInfoData::class.java,
                NativePrivacyPolicyBannerData::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Ad::class.java,
                List::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                UserData::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Ext::class.java,
                ConnectivityTestData::class.java,
                DebugGridConfigData::class.java,
                AntiAddictionData::class.java,
                PrivacyConfigurationData::class.java,
                PromoData::class.java,
                Config7Data::class.java,
                SharingSettingsData::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also {
                // Stored after the first lookup so that later partial reads skip the reflective
                // search.
                this.constructorRef = it
            }
            // mask0 is passed unchanged, so parameters whose bits are still set get their default,
            // which is null for every property here. The marker argument is always null.
            return localConstructor.newInstance(
                backendOverriddenGrid,
                gts,
                externalApps,
                serviceDiscovery,
                generatedUid,
                clientCountryCode,
                userSupport,
                deviceInfo,
                nativePrivacyPolicyBanner,
                updateUrl,
                updateTitle,
                updateAction,
                ad,
                activeEventGroups,
                reportingId,
                firstInstall,
                userData,
                isH,
                videoGalleryUrl,
                ext,
                connectivityTest,
                debugGridConfig,
                antiAddiction,
                privacyConfiguration,
                promoData,
                config7,
                sharingSettings,
                mask0,
                null
            )
        }
    }

    /**
     * Writes one RemoteConfigData as a JSON object; a null value is rejected, so callers holding
     * nullable values need the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: RemoteConfigData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 27 keys are written in option order under the same names that fromJson matches, so
        // fromJson reads this output back into the same properties.
        writer.beginObject()
        writer.name("THIS_IS_A_BACKEND_OVERRIDDEN_GRID")
        // A null property is passed to the nested adapter, and Moshi's null-safe adapters write it
        // with nullValue; unless the writer serializes nulls, that drops the key as well.
        stringAdapter.toJson(writer, value.backendOverriddenGrid)
        writer.name("gts")
        longAdapter.toJson(writer, value.gts)
        writer.name("eAs")
        listExternalAppDataAdapter.toJson(writer, value.externalApps)
        writer.name("sDL")
        serviceDiscoveryDataAdapter.toJson(writer, value.serviceDiscovery)
        writer.name("generatedUid")
        stringAdapter.toJson(writer, value.generatedUid)
        writer.name("clientCountryCode")
        stringAdapter.toJson(writer, value.clientCountryCode)
        writer.name("uSD")
        userSupportDataAdapter.toJson(writer, value.userSupport)
        writer.name("dI")
        deviceInfoDataAdapter.toJson(writer, value.deviceInfo)
        writer.name("nUB")
        nativePrivacyPolicyBannerDataAdapter.toJson(writer, value.nativePrivacyPolicyBanner)
        writer.name("updateUrl")
        stringAdapter.toJson(writer, value.updateUrl)
        writer.name("updateTitle")
        stringAdapter.toJson(writer, value.updateTitle)
        writer.name("updateAction")
        stringAdapter.toJson(writer, value.updateAction)
        writer.name("ad")
        adAdapter.toJson(writer, value.ad)
        writer.name("activeEventGroups")
        listStringAdapter.toJson(writer, value.activeEventGroups)
        writer.name("reportingId")
        stringAdapter.toJson(writer, value.reportingId)
        writer.name("firstInstall")
        booleanAdapter.toJson(writer, value.firstInstall)
        writer.name("uD")
        userDataAdapter.toJson(writer, value.userData)
        writer.name("h")
        booleanAdapter.toJson(writer, value.isH)
        writer.name("vGU")
        stringAdapter.toJson(writer, value.videoGalleryUrl)
        writer.name("ext")
        extAdapter.toJson(writer, value.ext)
        writer.name("cT")
        connectivityTestDataAdapter.toJson(writer, value.connectivityTest)
        writer.name("dGC")
        debugGridConfigDataAdapter.toJson(writer, value.debugGridConfig)
        writer.name("aAGC")
        antiAddictionDataAdapter.toJson(writer, value.antiAddiction)
        // privacyConfiguration and promoData are written as "pC" and "pc", so anything that folds
        // letter case would merge these two keys.
        writer.name("pC")
        privacyConfigurationDataAdapter.toJson(writer, value.privacyConfiguration)
        writer.name("pc")
        promoDataAdapter.toJson(writer, value.promoData)
        writer.name("c7")
        config7DataAdapter.toJson(writer, value.config7)
        writer.name("sharingSettings")
        sharingSettingsDataAdapter.toJson(writer, value.sharingSettings)
        writer.endObject()
    }
}
