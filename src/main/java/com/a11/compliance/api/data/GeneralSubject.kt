package com.a11.compliance.api.data

/**
 * The internal key of the data subject as a whole; checked with the general subject data check.
 */
object GeneralSubject : SubjectData.SubjectKey()
