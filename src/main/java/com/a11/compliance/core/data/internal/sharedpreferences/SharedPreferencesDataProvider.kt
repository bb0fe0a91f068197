/*
 * Keeps compliance values in two SharedPreferences stores from the migrator, a plain one and an
 * encrypted one, and sends each key to one of them by the visibility flag of its group. A JSON key
 * map in the plain store records, for each key written under a known group prefix, its group and
 * value class. Reads look keys up in that map, and writes add or drop its entries. Construction
 * starts an async init job on the storage dispatcher, and awaitInit blocks the calling thread
 * until that job finishes. The internal helpers marked for the init step read the stores directly,
 * without that wait.
 */
package com.a11.compliance.core.data.internal.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import app.logging.Log2
import prefs.PreferenceMigrator
import app.prefs.PreferencesMigrationCoroutine
import com.a11.compliance.core.analytics.ComplianceMode
import compliance.persistence.JsonParser
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.util.Random
import kotlin.math.pow

class SharedPreferencesDataProvider(
  internal val context: Context,
  migrator: PreferenceMigrator,
  internal val moshiProvider: JsonParser,
  scope: CoroutineScope,
  storageDispatcher: CoroutineDispatcher
) {
  /**
   * Plain store, created on first use; it also holds each group's visibility flag and the key map
   * JSON.
   */
  internal val publicSharedPreferences: SharedPreferences by lazy {
    migrator.getNotEncryptedPreferences()
  }

  /**
   * Encrypted store, read and written only for keys whose group flag is PRIVATE.
   */
  internal val privateSharedPreferences: SharedPreferences by lazy {
    migrator.getEncryptedPreferences()
  }

  // Map of known keys to their group and value class, stored as JSON in the public preferences
  internal val specificSharedPrefs: MutableMap<String, SpecificSharedPreference> by lazy {
    // Moshi needs the full Map<String, SpecificSharedPreference> type to pick an adapter; with no
    // saved JSON, or when parsing yields null, the map starts empty and mutable.
    val parameterized = Types.newParameterizedType(
      Map::class.java,
      String::class.java,
      SpecificSharedPreference::class.java)
    publicSharedPreferences.getString("O7Compliance_SpecificSharedPrefsMap", null)?.let {
      moshiProvider.value.adapter<Map<String, SpecificSharedPreference>>(parameterized).fromJson(it)
    }?.toMutableMap() ?: mutableMapOf()
  }

  /* Init step; shared preference access waits for this Deferred to complete. */
  @Volatile
  internal var initJob: Deferred<Unit>? = scope.async(storageDispatcher) {
    // Runs once on storageDispatcher; if it fails, await rethrows the exception to every awaitInit
    // caller.
    PreferencesMigrationCoroutine(this@SharedPreferencesDataProvider).run()
  }

  /**
   * Builds a snapshot of every key in the key map, read from the store its group maps to now and
   * typed by the recorded value class.
   */
  fun getAllPreferences(): Map<String, Any?> {
    val preferencesMap = mutableMapOf<String, Any?>()
    awaitInit()
    // The map is copied under the same lock writePreferences holds, so it is not changed while it
    // is iterated.
    synchronized(this) { specificSharedPrefs.toMap() }.forEach { (key, value) ->
      getPreferencesForKey(key).also {
        // Keys recorded in the map but absent from their store are skipped.
        if (!it.contains(key)) {
          return@forEach
        }
      }.run {
        // Matches the boxed class names that writePreferences records, such as java.lang.Integer
        // or java.lang.String; any other class name skips the key.
        when (value.valueClass) {
          Int::class.javaObjectType.name -> {
            preferencesMap[key] = getInt(key, -1)
          }
          String::class.java.name -> {
            preferencesMap[key] = getString(key, null)
          }
          Float::class.javaObjectType.name -> {
            preferencesMap[key] = getFloat(key, -1.0f)
          }
          Boolean::class.javaObjectType.name -> {
            preferencesMap[key] = getBoolean(key, false)
          }
          Long::class.javaObjectType.name -> {
            preferencesMap[key] = getLong(key, -1L)
          }
          else -> return@forEach
        }
      }
    }

    // The final filter drops keys that have left their store since the read, null values and empty
    // strings; a stored empty string is left out, while 0 or false stay.
    return preferencesMap.filter { entry ->
      entry.key.let {
        getPreferencesForKey(it).contains(it)
      } && ((entry.value as? String)?.isNotEmpty() ?: (entry.value != null))
    }
  }

  fun getComplianceMode(): ComplianceMode {
    // With no stored mode the result is PROTECTED; a stored name that is no ComplianceMode
    // constant makes valueOf throw IllegalArgumentException.
    return getString("O7ComplianceEvent_ComplianceMode")?.let { ComplianceMode.valueOf(it) } ?: ComplianceMode.PROTECTED
  }

  fun getBirthYear(): Int? {
    // -3 marks absence here, so a stored -3 also reads as null.
    val birthYear = getPreferencesForKey("O7Compliance_BirthYear").getInt("O7Compliance_BirthYear", -3)
    return if (birthYear != -3) birthYear else null
  }

  fun getBoolean(key: String, defaultValue: Boolean): Boolean {
    return getPreferencesForKey(key).getBoolean(key, defaultValue)
  }

  /**
   * Each call returns the stored id plus one and saves it, so stored 41 gives and stores 42; with
   * none stored, where 0 counts as none, it draws a random id.
   */
  fun getOrCreateId(key: String): Long {
    val oldId = getPreferencesForKey(key).getLong(key, 0).takeUnless { it == 0L }
    // 10.0.pow(7).toInt() is 10000000, so a fresh id lies in 0..9999999.
    val id = oldId?.inc() ?: Random().nextInt(10.0.pow(7).toInt()).toLong()
    saveValueAfterInit(id, key)
    return id
  }

  fun getString(key: String): String? {
    return getPreferencesForKey(key).getString(key, null)
  }

  fun getPublicPreferences(): SharedPreferences {
    awaitInit()
    return publicSharedPreferences
  }

  /** The store that holds [key]; the age rule's name for [getPreferencesForKey]. */
  fun getPreferences(key: String): SharedPreferences = getPreferencesForKey(key)

  /**
   * Gives the encrypted store only when the key is in the key map and its group's flag reads
   * PRIVATE; keys not in the map always go to the plain store.
   */
  fun getPreferencesForKey(key: String): SharedPreferences {
    return getPublicPreferences().let {
      awaitInit()
      if (getKeyVisibility(it, specificSharedPrefs, key) == GroupVisibility.PRIVATE) {
        awaitInit()
        privateSharedPreferences
      } else getPublicPreferences()
    }
  }

  /**
   * Moves a group's recorded keys between stores when its flag differs from newVisibility, then
   * stores the new flag; a group already at the target only logs.
   */
  fun migrateGroup(
    generalPrefs: SharedPreferences,
    encryptedPrefs: SharedPreferences,
    specificPrefsMap: Map<String, SpecificSharedPreference>,
    group: SharedPreferenceGroup,
    newVisibility: GroupVisibility
  ) {
    if (getGroupVisibility(generalPrefs, group) != newVisibility) {
      // Keys of other groups stay where they are; valueOf throws if a recorded group name is no
      // SharedPreferenceGroup constant.
      val groupPrefs = specificPrefsMap.values.filter { SharedPreferenceGroup.valueOf(it.group) == group }
      if (newVisibility == GroupVisibility.PRIVATE) {
        PreferenceMigrator.migrate(groupPrefs, generalPrefs, encryptedPrefs)
      } else PreferenceMigrator.migrate(groupPrefs, encryptedPrefs, generalPrefs)

      // The flag is written after migrate returns, so getKeyVisibility points to the new store
      // only after the values have been moved.
      generalPrefs.edit().putString(group.key, newVisibility.name).apply()
    } else Log2.info("migrateSharedPreferences - ${group.name} already ${newVisibility.name}")
  }

  /**
   * Unlike saveValueAfterInit it does not wait for the init job; the migration setters below write
   * through it.
   */
  fun saveValue(value: Any?, key: String) {
    val generalPrefs = publicSharedPreferences
    val encryptedPrefs = privateSharedPreferences
    writePreferences(generalPrefs, encryptedPrefs, specificSharedPrefs, mapOf(key to value))
  }

  // Used during the init step, so these do not wait for it
  internal fun getSharedPreferencesForKey(key: String): SharedPreferences {
    return if (getKeyVisibility(publicSharedPreferences, specificSharedPrefs, key) == GroupVisibility.PRIVATE) {
      privateSharedPreferences
    } else publicSharedPreferences
  }

  internal fun getMigrationFreshInstall(): Boolean {
    // Reads false when the flag was never written.
    return getSharedPreferencesForKey("O7ComplianceEvent_FreshInstall")
        .getBoolean("O7ComplianceEvent_FreshInstall", false)
  }

  internal fun migrationSave(key: String, value: Any) {
    saveValue(value, key)
  }

  internal fun migrationSave(map: Map<String, Any?>) {
    // Writes all entries in one writePreferences call, so the key map JSON is saved at most once.
    writePreferences(publicSharedPreferences, privateSharedPreferences, specificSharedPrefs, map)
  }

  internal fun setMigrationAppComplianceMode(mode: ComplianceMode) {
    saveValue(mode.name, "O7ComplianceEvent_ComplianceMode")
  }

  internal fun setMigrationFreshInstall(freshInstall: Boolean) {
    saveValue(freshInstall, "O7ComplianceEvent_FreshInstall")
  }

  internal fun setMigrationPreferenceCollectionInitiator(initiator: String) {
    saveValue(initiator, "O7ComplianceEvent_PreferenceCollectionInitiator")
  }

  /**
   * Synchronized on the provider; each entry goes to the encrypted editor only if its key starts
   * with a group's keyStart and that group's flag is PRIVATE.
   */
  @Synchronized
  internal fun writePreferences(
    generalPrefs: SharedPreferences,
    encryptedPrefs: SharedPreferences,
    specificSharedPrefs: MutableMap<String, SpecificSharedPreference>,
    map: Map<String, Any?>,
  ) {
    var writeSpecific = false
    val generalPrefsEditor = generalPrefs.edit()
    val encryptedPrefsEditor = encryptedPrefs.edit()
    map.entries.forEach { entry ->
      val specificPreferenceGroup = SharedPreferenceGroup.values().firstOrNull { p -> entry.key.startsWith(p.keyStart) }
      val shouldWriteEncrypted = specificPreferenceGroup != null && getGroupVisibility(generalPrefs, specificPreferenceGroup) == GroupVisibility.PRIVATE
      val prefsEditor = if (shouldWriteEncrypted) encryptedPrefsEditor else generalPrefsEditor
      // Unsupported types are removed and count as no value
      val value = coerceToStoredType(specificSharedPrefs, entry.key, entry.value).let {
        when (it) {
          is Int -> {
            prefsEditor.putInt(entry.key, it)
            it
          }
          is String -> {
            prefsEditor.putString(entry.key, it)
            it
          }
          is Float -> {
            prefsEditor.putFloat(entry.key, it)
            it
          }
          is Double -> {
            // SharedPreferences has no double type, so a Double is narrowed and stored, and
            // recorded, as a Float.
            prefsEditor.putFloat(entry.key, it.toFloat())
            it.toFloat()
          }
          is Boolean -> {
            prefsEditor.putBoolean(entry.key, it)
            it
          }
          is Long -> {
            prefsEditor.putLong(entry.key, it)
            it
          }
          else -> {
            // Null lands here as well, so saving null erases the stored value.
            prefsEditor.remove(entry.key)
            null
          }
        }
      }
      prefsEditor.apply()

      if (specificPreferenceGroup != null) {
        // A new key is recorded with the runtime class name of the stored value, such as
        // java.lang.Integer for 5.
        if (value != null && !specificSharedPrefs.contains(entry.key)) {
          specificSharedPrefs[entry.key] =
              SpecificSharedPreference(entry.key, specificPreferenceGroup.name, value::class.java.name)

          writeSpecific = true
        } else if (value == null && specificSharedPrefs.contains(entry.key)) {
          // Dropping the record once the value is removed keeps getAllPreferences from listing the
          // key.
          specificSharedPrefs.remove(entry.key)

          writeSpecific = true
        }
      }
    }

    // The key map JSON is rewritten only when an entry was added or dropped.
    if (writeSpecific) {
      saveSpecificPrefsMap(generalPrefs, specificSharedPrefs)
    }
  }

  /**
   * Does the same write as saveValue, but first waits for the init job, so the flags and key map
   * it reads have been through the init step.
   */
  fun saveValueAfterInit(value: Any?, key: String) {
    val generalPrefs = getPublicPreferences()

    awaitInit()
    val encryptedPrefs = privateSharedPreferences

    awaitInit()
    writePreferences(generalPrefs, encryptedPrefs, specificSharedPrefs, mapOf(key to value))
  }

  fun setPreferenceCollectionInitiator(initiator: String?) {
    // Passing null removes the stored initiator.
    saveValueAfterInit(initiator, "O7ComplianceEvent_PreferenceCollectionInitiator")
  }

  fun setWebBundleReady(ready: Boolean) {
    saveValueAfterInit(ready, "O7Compliance_IsWebBundleReady")
  }
  
  /**
   * Serializes the whole key map held in memory with the same map type used to load it, and always
   * stores it in the plain store, whatever the groups' visibility.
   */
  private fun saveSpecificPrefsMap(
    generalPrefs: SharedPreferences,
    specificSharedPrefs: MutableMap<String, SpecificSharedPreference>
  ) {
    val parameterized = Types.newParameterizedType(
      Map::class.java,
      String::class.java,
      SpecificSharedPreference::class.java)
    val moshi = moshiProvider.value
    val adapter = moshi.adapter<Map<String, SpecificSharedPreference>>(
      parameterized
    )
    val editor = generalPrefs.edit()
    editor.putString("O7Compliance_SpecificSharedPrefsMap", adapter.toJson(specificSharedPrefs)).apply()
  }

  /**
   * Blocks with runBlocking until initJob completes; while initJob is non-null, every call logs a
   * warning, even when the job already finished and the wait is about 0 ms.
   */
  fun awaitInit() {
    // use this as a barrier to make sure Preferences are ready when accessed

    initJob?.let {
      val start = System.currentTimeMillis()
      runBlocking { it.await() }
      val stop = System.currentTimeMillis()
      Log2.warn("SharedPreferencesDataProvider blocked thread due to initStep for ${stop - start} ms")
    }
  }

  companion object {
    private fun coerceToStoredType(
      specificSharedPrefs: Map<String, SpecificSharedPreference>,
      key: String,
      value: Any?,
    ): Any? {
      // Keys not in the key map keep their value unchanged.
      val type = specificSharedPrefs[key]?.valueClass ?: return value
      val coerced =
        when {
          // Only numbers are changed: 3.9 for a key recorded as java.lang.Integer becomes 3
          // through toInt, while a String stays a String even under a numeric record.
          value is Number -> when (type) {
            Int::class.javaObjectType.name -> value.toInt()
            Float::class.javaObjectType.name -> value.toFloat()
            Long::class.javaObjectType.name -> value.toLong()
            else -> value
          }
          else -> value
        }

      return coerced ?: value
    }

    /**
     * A group with no stored flag counts as PUBLIC; an unknown flag name makes valueOf throw.
     */
    private fun getGroupVisibility(generalPrefs: SharedPreferences, group: SharedPreferenceGroup) =
        GroupVisibility.valueOf(generalPrefs.getString(group.key, "PUBLIC")!!)

    private fun getKeyVisibility(
      generalPrefs: SharedPreferences,
      specificSharedPrefs: Map<String, SpecificSharedPreference>,
      keyToGet: String,
    ): GroupVisibility {
      // Keys not in the key map are PUBLIC; otherwise the result is the flag of the key's recorded
      // group.
      return specificSharedPrefs[keyToGet]?.let { pref ->
        when (SharedPreferenceGroup.valueOf(pref.group)) {
          SharedPreferenceGroup.O7COMPLIANCE -> getGroupVisibility(generalPrefs,
              SharedPreferenceGroup.O7COMPLIANCE)
          SharedPreferenceGroup.IAB_TCF -> getGroupVisibility(generalPrefs,
              SharedPreferenceGroup.IAB_TCF)
          SharedPreferenceGroup.IAB_US_PRIVACY_STRING -> getGroupVisibility(generalPrefs,
              SharedPreferenceGroup.IAB_US_PRIVACY_STRING)
        }
      } ?: GroupVisibility.PUBLIC
    }
  }
}
