package com.ixtenix.compliance.api.data;

public interface SubjectDataProvider {

    String getCountryCode();

    String getRegionCode();

    /** The active regulation's region code under the name the ad networks' consent check reads it. */
    default String getRegion() {
        return getRegionCode();
    }

    /** The active regulation's name, as the settings screen reads it. */
    default String getRegulation() {
        return getRegionCode();
    }

    /**
     * Boxed Boolean, so callers must handle null as well as true and false.
     */
    Boolean isMinor();

    SubjectData getSubjectData(SubjectData.SubjectVariant variant);
}
