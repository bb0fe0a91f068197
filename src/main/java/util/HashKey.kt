package util

import java.security.MessageDigest

/** A cache key as a file name: the hex SHA-1 of its UTF-8 bytes. */
fun hashKey(key: String): String =
    MessageDigest.getInstance("SHA-1").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }
