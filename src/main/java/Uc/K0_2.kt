package Uc

/** A state flow under the short name its callers give it (the config and the anti-addiction block state). */
typealias K0_2<T> = kotlinx.coroutines.flow.StateFlow<T>
