/*
 * Extends Okio's FileSystem to empty a directory tree and to create an empty file.
 */
package app.util

import java.io.FileNotFoundException
import java.io.IOException
import okio.FileSystem
import okio.Path

/**
 * Deletes everything below the given path depth first, but never the path itself, and ignores a
 * missing path. When a deletion fails it keeps going and afterwards rethrows only the first
 * IOException.
 */
public fun FileSystem.deleteRecursively(fileOrDirectory: Path) {
  val entries = try {
    list(fileOrDirectory)
  } catch (e: FileNotFoundException) {
    return
  }
  var firstException: IOException? = null
  for (entry in entries) {
    try {
      if (metadata(entry).isDirectory) {
        deleteRecursively(entry)
      }
      delete(entry)
    } catch (e: IOException) {
      if (firstException == null) {
        firstException = e
      }
    }
  }
  if (firstException != null) {
    throw firstException
  }
}

/**
 * With mustCreate, the sink fails if the file exists. Otherwise an existing file is left
 * untouched, and a missing one is created empty by opening and closing a sink.
 */
public fun FileSystem.createFile(file: Path, mustCreate: Boolean = false) {
  // Only runtime failures of close() propagate; other exceptions are ignored.
  if (mustCreate) {
    val sink = sink(file, mustCreate = true)
    try {
      sink.close()
    } catch (e: RuntimeException) {
      throw e
    } catch (e: Exception) {
    }
  } else {
    if (!exists(file)) {
      val sink = sink(file)
      try {
        sink.close()
      } catch (e: RuntimeException) {
        throw e
      } catch (e: Exception) {
      }
    }
  }
}
