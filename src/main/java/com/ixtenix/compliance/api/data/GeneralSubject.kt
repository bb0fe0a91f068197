package com.ixtenix.compliance.api.data

/**
 * The data subject as a whole, not one vendor: asks for the data that the general subject data
 * check allows.
 */
object GeneralSubject : SubjectData.SubjectVariant()
