package app.host

import app.hostapi.HostScope

/** The host scope, holding the controller that owns it. */
class HostScopeImpl(@JvmField val owner: Any?) : HostScope
