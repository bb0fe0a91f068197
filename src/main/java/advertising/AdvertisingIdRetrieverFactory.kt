/*
 * Carries a ComplianceSettingsRepository and declares no other members or behaviour.
 */
package advertising

import compliance.state.ComplianceSettingsRepository

class AdvertisingIdRetrieverFactory(val settingsRepository: ComplianceSettingsRepository)
