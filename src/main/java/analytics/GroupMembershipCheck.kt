package analytics

/** Whether [groupId] is one of the active groups in the current analytics config. */
internal suspend fun AnalyticsEventRecorder.isGroupMember(groupId: String): Boolean {
    val analyticsConfig = appConfig.getSubtitle()
    // A null config or null activeGroups counts as not being a member.
    return analyticsConfig?.activeGroups?.contains(groupId) == true
}
