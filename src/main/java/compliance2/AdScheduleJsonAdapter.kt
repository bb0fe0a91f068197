/*
 * Stores subject preference data, a persistence controller and a checker factory as read-only
 * properties of a ComplianceRecord, adding no behaviour.
 */
package compliance2

import R.CheckerFactory
import a0.InternalSubjectPreferenceData
import com.a11.compliance.api.data.ComplianceRecord
import compliance.persistence.PersistenceDataController

class AdScheduleJsonAdapter(
    val internalSubjectPreferenceData: InternalSubjectPreferenceData,
    val dataController: PersistenceDataController,
    val checkerFactory: CheckerFactory,
) : ComplianceRecord
