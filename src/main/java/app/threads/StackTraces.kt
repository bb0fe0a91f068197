package app.threads

/**
 * Substring match: a keyword also hits longer class or method names.
 */
class StackTraces {

    // Matches the keyword in class names and method names
    fun Array<StackTraceElement>.containsInStack(keyword: String): Boolean =
        any { it.className.contains(keyword) || it.methodName.contains(keyword) }

    @JvmName("containsInStackOf")
    fun containsInStack(stack: Array<StackTraceElement>, keyword: String): Boolean = stack.containsInStack(keyword)
}
