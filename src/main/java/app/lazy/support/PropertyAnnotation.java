package app.lazy.support;

/**
 * Marks the method that carries an interface property's annotations (Kotlin's getX$annotations
 * in a DefaultImpls class).
 */
public @interface PropertyAnnotation {
}
