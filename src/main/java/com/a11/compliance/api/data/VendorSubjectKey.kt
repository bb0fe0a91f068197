/*
 * One kind of SubjectData key, which names its subject by a vendor id string.
 */
package com.a11.compliance.api.data

class VendorSubjectKey(val vendorId: String) : SubjectData.SubjectKey() {
}
