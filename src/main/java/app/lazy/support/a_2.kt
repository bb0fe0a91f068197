package app.lazy.support

/**
 * Marks a config field that the app fills from JSON; it is no Moshi qualifier, so the field's
 * adapter is looked up without it.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class a_2
