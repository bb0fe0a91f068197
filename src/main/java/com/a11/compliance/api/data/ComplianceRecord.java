/*
 * Empty marker interface with no members; implementers share only the type.
 */
package com.a11.compliance.api.data;

public interface ComplianceRecord {
}
