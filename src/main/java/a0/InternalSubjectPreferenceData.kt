package a0

import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider

/**
 * The data subject's stored answers (birth year, gender, home country), read through the
 * compliance preferences.
 */
class InternalSubjectPreferenceData(val sharedPreferencesDataProvider: SharedPreferencesDataProvider)
