/*
 * Reaches the Java Class behind a KClass by casting it to ClassBasedDeclarationContainer, and
 * checks an array's runtime element type.
 */
package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

public inline fun <T : Any> KClass<T>.getJavaClass(): Class<T> =
    (this as ClassBasedDeclarationContainer).jClass as Class<T>

public inline fun <T : Any> KClass<T>.getJavaObjectType(): Class<T> {
    val jClass = (this as ClassBasedDeclarationContainer).jClass
    if (!jClass.isPrimitive) {
        return jClass as Class<T>
    }

    // Primitive classes map to their wrappers by Java name. For example, Int::class has jClass int
    // and yields java.lang.Integer.
    return when (jClass.name) {
        "boolean" -> Boolean::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "void" -> Void::class.java
        else -> jClass
    } as Class<T>
}

/**
 * Tests the runtime component type, not the elements. An Array<String> passes
 * isArrayOf<CharSequence>(), while an Array<Any> holding only strings fails isArrayOf<String>().
 */
public inline fun <reified T : Any> Array<*>.isArrayOf(): Boolean =
    T::class.java.isAssignableFrom(this::class.java.componentType)
