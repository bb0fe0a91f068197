package app.adconfig

/**
 * A realtime ad event's request: its parameters go as the query of a POST to the endpoint, through
 * the session's network client (ExternalNetworkClient); a failing status throws ConfigException.
 */
internal suspend fun SessionDependency.post(endpoint: String, data: Map<String, String?>) {
    @Suppress("UNCHECKED_CAST")
    val query = data.filterValues { it != null } as Map<String, String>
    (this as NetworkClient).fetchConfig(HttpMethod.POST, endpoint, queryParameters = query).close()
}

/** The reporting id the remote config gives, which the realtime events carry. */
internal suspend fun ConfigProvider.getRealtimeId(): String? = readFelisValue()
