package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

public inline fun <T : Any> KClass<T>.getJavaClass(): Class<T> =
    (this as ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * Primitive classes such as int map to their boxed wrapper class; any other class is returned
 * unchanged.
 */
public inline fun <T : Any> KClass<T>.getJavaObjectType(): Class<T> {
    val jClass = (this as ClassBasedDeclarationContainer).jClass
    if (!jClass.isPrimitive) {
        return jClass as Class<T>
    }

    // Only the nine primitive names are matched; any other name falls through to the class itself.
    return when (jClass.name) {
        "boolean" -> java.lang.Boolean::class.java
        "char" -> java.lang.Character::class.java
        "byte" -> java.lang.Byte::class.java
        "short" -> java.lang.Short::class.java
        "int" -> java.lang.Integer::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "double" -> java.lang.Double::class.java
        "void" -> java.lang.Void::class.java
        else -> jClass
    } as Class<T>
}

/**
 * True when the array's element type can be assigned to T.
 */
public inline fun <reified T : Any> Array<*>.isArrayOf(): Boolean =
    T::class.java.isAssignableFrom(this::class.java.componentType)
