package com.ixtenix.compliance.api.data;

public interface SubjectDataProvider {

    String getCountryCode();

    String getRegionCode();

    /**
     * Boxed Boolean, so callers must handle null as well as true and false.
     */
    Boolean isMinor();

    SubjectData getSubjectData(SubjectData.SubjectVariant variant);
}
