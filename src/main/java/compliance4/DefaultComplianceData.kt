/*
 * Reports fixed subject data: not a minor, no country or subject data for any variant, and the
 * region "DEFAULT".
 */
package compliance4

import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.compliance.api.data.SubjectDataProvider

class DefaultComplianceData : SubjectDataProvider {
    override fun isMinor(): Boolean? = false

    override fun getCountryCode(): String? = null

    override fun getRegionCode(): String = "DEFAULT"

    override fun getSubjectData(requester: SubjectData.SubjectVariant): SubjectData? = null
}
