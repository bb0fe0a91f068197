package keysets

/** Turns one key type's serialized key data into a checked key, and a key into a primitive. */
interface KeyFactoryManager {
    val keyClass: Class<*>

    fun parseKey(value: ByteArray): Any

    fun validateKey(key: Any)

    fun createPrimitive(key: Any, primitiveClass: Class<*>): Any?
}
