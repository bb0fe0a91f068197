package util

import java.io.File

object FileUtils {
    /** Copies source's bytes into dest, replacing what dest held. */
    @JvmStatic
    fun copyFile(source: File, dest: File) {
        source.inputStream().use { input -> dest.outputStream().use { input.copyTo(it) } }
    }
}
