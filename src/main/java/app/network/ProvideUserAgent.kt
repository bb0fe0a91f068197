package app.network

/** The environment info that hands HeadersInterceptor the app's user agent. */
typealias ProvideUserAgent = app.compliance.scanner.EnvironmentInfo
