package app.menuhost

/** The state holder the async image keeps: a function building its value. */
typealias MenuHost = () -> Any?
