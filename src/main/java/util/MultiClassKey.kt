package util

/** A key made of up to three classes, equal when all three are. */
data class MultiClassKey(val first: Class<*>, val second: Class<*>, val third: Class<*>)
