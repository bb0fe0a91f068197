package com.ixtenix.compliance.api.data

/**
 * Represents an external vendor within the data subject context.
 */
class VendorSubject(val vendorId: String) : SubjectData.SubjectVariant()
