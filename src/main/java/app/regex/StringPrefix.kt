package app.regex

/** Whether two strings are equal, ignoring case when asked; two nulls are equal. */
fun equals(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)
