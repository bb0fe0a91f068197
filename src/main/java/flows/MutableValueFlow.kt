package flows

/** Kotlin's mutable state flow, under the name the converted code reads a state's value through. */
typealias MutableValueFlow<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
