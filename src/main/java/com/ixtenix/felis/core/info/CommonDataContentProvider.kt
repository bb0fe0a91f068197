/*
 * Serves two read-only values, the SDK version and a UUID from the data transport, through content
 * provider queries. A URI ending in /all maps to code 1 and returns both rows. A URI of the form
 * /data/<id> maps to code 2 and returns only the row with that id. Insert, update and delete
 * accept calls but change nothing.
 */
package com.ixtenix.felis.core.info

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.services2.ComponentHolder
import kotlinx.coroutines.runBlocking
import sdk.SdkVersion

class CommonDataContentProvider : ContentProvider() {
	// Built on first use, once the provider's context is available
	private val uriMatcher: Lazy<UriMatcher> =
		lazy {
			UriMatcher(UriMatcher.NO_MATCH).apply {
				// The authority comes from getAuthority, so it follows the host app's package
				// name.
				val authority = getAuthority(context!!.packageName)
				addURI(authority, "/all", 1)
				addURI(authority, "/data/#", 2)
			}
		}

	override fun onCreate(): Boolean {
		return true
	}

	override fun query(
		uri: Uri,
		projection: Array<out String>?,
		selection: String?,
		selectionArgs: Array<out String>?,
		sortOrder: String?
	): Cursor {
		// Use a UriMatcher to determine what kind of URI this is.
		return when (uriMatcher.value.match(uri)) {
			// A single row, selected by the id at the end of the URI.
			2 -> {
				val id =
					try {
						uri.lastPathSegment?.toInt()
							?: throw IllegalArgumentException("Invalid path segment: $uri")
					} catch (t: Throwable) {
						throw IllegalArgumentException("Invalid URI: $uri", t)
					}

				query(id)
			}

			1 -> {
				// -1 tells the private query to add every row.
				query(-1)
			}

			else -> throw IllegalArgumentException("Invalid URI: $uri")
		}
	}

	override fun getType(uri: Uri): String =
		when (uriMatcher.value.match(uri)) {
			1 -> "vnd.android.cursor.dir/data"
			2 -> "vnd.android.cursor.item/data"
			else -> throw IllegalArgumentException("Invalid URI: $uri")
		}

	// -1 returns all rows, any other id only the matching row
	private fun query(fetchId: Int): Cursor {
		val cursor =
			MatrixCursor(arrayOf("id", "value")).apply {
				// Ids other than 1 and 2 match neither branch, so the cursor comes back empty
				// rather than failing.
				if (fetchId == -1 || (fetchId == 1)) {
					addRow(arrayOf(1, SdkVersion.get()))
				}

				if (fetchId == -1 || (fetchId == 2)) {
					// runBlocking holds the calling thread until the transport's UUID has been
					// read.
					addRow(arrayOf(2, runBlocking { ComponentHolder.dataTransport.preferencesUuid }))
				}
			}

		return cursor
	}

	/**
	 * Writes are not supported: insert returns no URI, and update and delete report 0 rows
	 * changed.
	 */
	override fun insert(uri: Uri, values: ContentValues?): Uri? = null

	override fun update(
		uri: Uri,
		values: ContentValues?,
		selection: String?,
		selectionArgs: Array<out String>?
	): Int = 0

	override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

	companion object {
		/**
		 * The URI matcher builds its authority from this.
		 */
		fun getAuthority(packageName: String): String = "$packageName.o7common.contentprovider"
	}
}
