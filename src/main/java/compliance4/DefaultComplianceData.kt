package compliance4

import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.compliance.api.data.SubjectDataProvider

/**
 * Fixed answers: never a minor, no country or subject data, whatever the variant.
 */
class DefaultComplianceData : SubjectDataProvider {
    override val isMinor: Boolean? = false

    override val countryCode: String? = null

    override val regionCode: String = "DEFAULT"

    override fun getSubjectData(requester: SubjectData.SubjectVariant): SubjectData? = null
}
