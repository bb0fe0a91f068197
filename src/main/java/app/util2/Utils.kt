/*
 * Collects helpers used across the app: reading and closing streams, deriving an AES key and
 * decrypting with it, MIME lookup from URLs, hashing signing certificates, color math, building
 * sets, and a line-based text format for response metadata. createAesKey produces the
 * SecretKeySpec that decryptAes expects, while the IV comes from the payload itself. readString
 * and readLines both close their reader through closeAll, so a failing close is logged rather than
 * thrown. writeResponseHeaders emits exactly the line layout that readResponseHeaders parses, so
 * the two must change together.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.graphics.ColorUtils
import app.ads.AdEnums
import app.ads.ByteEncoding
import app.collections.CollectionOps
import app.collections.CollectionQueries
import app.collections.ListConstants
import app.collections.SetBuilder
import app.dialog.CompositeHelper
import app.graphics.TypeAdapter
import app.io2.Headers2
import app.io2.NetworkResponse
import app.json.io.ApiHelpers
import app.json.io.MapUtils
import app.lifecycle2.PackageManagerCompat
import app.regex.TextCharsets
import app.regex.TextFunctions
import app.theme.ThemeAttrs
import app.tracks.TrackList
import app.util.MimeTypes
import config.HexCodec
import config.KeyInfo
import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.Arrays
import java.util.ServiceLoader
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import okio.BufferedSink
import okio.BufferedSource
import org.json.JSONException
import org.json.JSONObject
import ui.callbacks.Dismissable
import loader.Loader

object Utils {

    var appContext: Context? = null

    /**
     * Volatile so that a write from one thread is seen by reads on other threads without extra
     * locking.
     */
    @Volatile
    var enabled: Boolean = true

    var cachedValue: Boolean? = null

    // Reads the whole stream as UTF-8 text; on a read error returns what was read so far.
    fun readString(inputStream: InputStream): String {
        val sb = StringBuilder()
        var reader: BufferedReader? = null
        try {
            // Each line is appended with a trailing newline, so any non-empty result ends in one
            // even if the stream did not.
            reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            var line: String?
            while (true) {
                line = reader.readLine()
                if (line == null) break
                sb.append(line).append("\n")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            closeAll(reader)
        }
        return sb.toString()
    }

    // Derives an AES key via PBE from three hex parts mixed by shifting and XOR.
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun createAesKey(k: KeyInfo): SecretKeySpec {
        val deviceDerivedKeyBytes = k.key
        // Rejects input unless key, appId and packageName are all the same length and that length
        // is byteLength * 2 hex characters (byteLength bytes each), region and version are
        // non-empty, and flags is not negative.
        if (TextUtils.isEmpty(deviceDerivedKeyBytes) || TextUtils.isEmpty(k.appId) || TextUtils.isEmpty(k.packageName) || TextUtils.isEmpty(k.region) || deviceDerivedKeyBytes!!.length != (k.appId?: "").length || (k.appId?: "").length != (k.packageName?: "").length || (k.packageName?: "").length != k.byteLength * 2 || k.flags < 0 || TextUtils.isEmpty(k.version)) {
            throw IllegalArgumentException("invalid data for generating the key.")
        }
        val applicationKey = HexCodec.hexToBytes(k.appId!!)
        val time = HexCodec.hexToBytes(k.key!!)
        val systemKey = HexCodec.hexToBytes(k.packageName!!)
        // Mixing order matters: key bytes shifted left by 4, XOR appId, shift right by 6, XOR
        // packageName. Example: byte 0x9A becomes 0xA0 after the left shift, and after the right
        // shift 0xA0 (-96) gives -2, i.e. 0xFE, because the shift keeps the sign.
        shiftBytes(time, -4)
        val mixed = xorBytes(time, applicationKey)
        shiftBytes(mixed, 6)
        val k2 = xorBytes(mixed, systemKey)
        // version names the SecretKeyFactory algorithm; the mixed bytes as hex form the password,
        // region's bytes the salt, flags the iteration count, and byteLength * 8 the key size in
        // bits, so 16 bytes yields a 128-bit AES key.
        val generateSecret = SecretKeyFactory.getInstance(k.version!!)
            .generateSecret(
                PBEKeySpec(
                    HexCodec.bytesToHex(k2).toCharArray(),
                    HexCodec.hexToBytes(k.region!!),
                    k.flags,
                    k.byteLength * 8
                )
            )
        return SecretKeySpec(generateSecret.encoded, "AES")
    }

    /**
     * Ignores null and silently drops any IOException from close.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
            }
        }
    }

    // Shifts every byte in place: left by -i when i is negative, otherwise right by i.
    fun shiftBytes(bArr: ByteArray, i: Int) {
        for (i2 in bArr.indices) {
            if (i < 0) {
                // The byte is widened with sign extension before shifting, and only the low 8 bits
                // are kept.
                bArr[i2] = (bArr[i2].toInt() shl -i).toByte()
            } else {
                bArr[i2] = (bArr[i2].toInt() shr i).toByte()
            }
        }
    }

    /**
     * Closes each non-null argument in order; an IOException is logged and the loop continues, so
     * one failing close does not stop later ones.
     */
    fun closeAll(vararg closeableArr: Closeable?) {
        for (closeable in arrayOf<Closeable?>(*closeableArr)) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Layout: one leading byte, a 16-byte IV, then the cipher text.
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptAes(
        key: SecretKeySpec?,
        bArr: ByteArray
    ): ByteArray {
        if (key == null) {
            throw NullPointerException("key or cipherText must not be null.")
        }
        // Bytes 1 to 16 are the IV; the byte at index 0 is skipped and never read.
        val copyOfRange = Arrays.copyOfRange(bArr, 1, 17)
        val instance = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // Mode 2 is Cipher.DECRYPT_MODE; the cipher text starts at index 17 and runs to the end of
        // the array.
        instance.init(2, key, IvParameterSpec(copyOfRange))
        return instance.doFinal(bArr, copyOfRange.size + 1, bArr.size - copyOfRange.size - 1)
    }

    /**
     * Returns a new array with each pair of bytes combined by XOR; neither input is changed.
     */
    fun xorBytes(bArr: ByteArray, bArr2: ByteArray): ByteArray {
        if (bArr.size == bArr2.size) {
            val bArr3 = ByteArray(bArr.size)
            for (i in bArr.indices) {
                bArr3[i] = (bArr[i].toInt() xor bArr2[i].toInt()).toByte()
            }
            return bArr3
        } else {
            throw IllegalArgumentException("left and right must be the same length.")
        }
    }

    /**
     * Lines are returned without terminators; if reading fails, the lines read before the error
     * are returned.
     */
    fun readLines(inputStream: InputStream): ArrayList<String> {
        val arrayList = ArrayList<String>()
        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader =
                BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            while (true) {
                val readLine = bufferedReader.readLine() ?: break
                arrayList.add(readLine)
            }
            return arrayList
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            closeAll(bufferedReader)
        }
        return arrayList
    }

    /**
     * Locks backing before checking size, then returns the shared EMPTY instance when there are no
     * tracks, otherwise this same list.
     */
    fun TrackList.orEmpty() : TrackList {
        backing.lock()
        if (size <= 0)
            return TrackList.EMPTY
        return this
    }

    fun multiplyAlpha(color: Int, alpha: Int): Int {
        // Scales the existing alpha by alpha/255 using integer division, e.g. alpha 200 with
        // factor 128 gives 25600 / 255 = 100.
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)
    }

    /**
     * Resolves attr against the view's context, passing the canonical name of the view's runtime
     * class.
     */
    fun View.getThemeAttr(attr: Int): Int = ThemeAttrs.resolveAttribute(context, attr, javaClass.canonicalName)

    // Takes the extension after the last '/' and '.', ignoring any fragment or query.
    fun getMimeType(value: String?): String? {
        if (TextFunctions.isBlank(value)) return null

        val extension = TextFunctions.substringAfterLastOr(
            '.',
            TextFunctions.substringAfterLast(
                TextFunctions.substringBefore(
                    TextFunctions.substringBefore(value, '#', null, 2, null),
                    '?', null, 2, null
                ),
                '/', null, 2, null
            ),
            ""
        )
        return if (!TextFunctions.isBlank(extension)) {
            val extLowercase = extension.lowercase()
            MimeTypes.mimeTypeData[extLowercase] ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extLowercase)
        } else {
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getSignatureHashes(context: Context, packageName: String): List<String> {
        val empty = ListConstants.EMPTY as List<String>
        val packageInfo: PackageInfo
        try {
            // Before API 28 only the first signature from GET_SIGNATURES is hashed; any exception
            // during lookup on either path returns the empty list.
            if (Build.VERSION.SDK_INT < 28) {
                val pm = context.packageManager
                @Suppress("DEPRECATION")
                val legacyInfo = PackageManagerCompat.getPackageInfoCompat(
                    pm, packageName, PackageManager.GET_SIGNATURES
                )
                @Suppress("DEPRECATION")
                return legacyInfo.signatures?.get(0)?.let { signature ->
                    ApiHelpers.listOfOne(signatureToHash(signature)) as List<String>
                } ?: empty
            }
            val pm = context.packageManager
            packageInfo = PackageManagerCompat.getPackageInfoCompat(
                pm, packageName, PackageManager.GET_SIGNING_CERTIFICATES
            )
        } catch (e: Exception) {
            return empty
        }
        // With several signers the current APK signers are used; with one, the whole signing
        // certificate history, which can include earlier rotated certificates. A null signingInfo
        // yields the empty list.
        val signingSignatures = packageInfo.signingInfo?.run {
            (if (hasMultipleSigners()) {
                apkContentsSigners
            } else {
                signingCertificateHistory
            })!!
        }
        return signingSignatures?.map(::signatureToHash) ?: empty
    }

    fun hasSingleImplementation(activity: Activity, packageName: String): Boolean {
        // Every provider of Dismissable must also be a Loader, and each one has load(activity)
        // called before counting. More than one provider throws, none gives false, and exactly one
        // returns its canGoBack().
        val loaded = ServiceLoader.load(Dismissable::class.java)
        return ArrayList<Loader<Any?>>().also {
            for (any in loaded) {
                val loader = any as Loader<Any?>
                loader.load(activity)
                it.add(loader)
            }
            if (it.size > 1) {
                throw IllegalStateException("Multiple implementations available when expecting only one for: '${Dismissable::class.java.name}'")
            }
        }.let { impls -> CollectionQueries.singleOrNull(impls) as Dismissable? }?.canGoBack() ?: false
    }

    /**
     * Scales color2's alpha by colorMultiplier with rounding (alpha 255 at 0.5 gives 128), then
     * composites it over color1.
     */
    fun blendWithAlpha(colorMultiplier: Float, color1: Int, color2: Int) =
        ColorUtils.compositeColors(
            ColorUtils.setAlphaComponent(color2, Math.round(Color.alpha(color2) * colorMultiplier)),
            color1
        )

    @Throws(JSONException::class)
    fun parseVmap(jSONObject: JSONObject): TypeAdapter {
        var vmapData: CompositeHelper? = null
        // type and offset are optional and become null when missing.
        val string = jSONObject.optString("type", null)
        val string2 = jSONObject.optString("offset", null)
        if (jSONObject.has("vmap")) {
            // vmap holds JSON as a string and is parsed a second time; inside it id and item are
            // optional, while breakid and timeoffset are required and throw JSONException when
            // missing.
            val string3 = jSONObject.getString("vmap")
            val jSONObject2 = JSONObject(string3)
            val string4 = jSONObject2.optString("id", null)
            var int: Int? = null
            if (jSONObject2.has("item")) {
                int = jSONObject2.getInt("item")
            }
            val string5 = jSONObject2.getString("breakid")
            val string6 = jSONObject2.getString("timeoffset")
            vmapData = CompositeHelper(string4, string5, string6, int)
        }
        return TypeAdapter(string, string2, vmapData)
    }

    /**
     * Keeps this set's order, then appends new elements and drops duplicates. Capacity is sized
     * for the total when elements is a Collection; otherwise it guesses twice this set's size.
     */
    fun <T> Set<T>.plusElements(elements: Iterable<T>): LinkedHashSet<T> {
        val elementCount: Int? = if (elements is Collection<*>) elements.size else null
        val expectedSize = if (elementCount != null) this.size + elementCount else this.size * 2
        val linkedHashSet = LinkedHashSet<T>(MapUtils.capacityFor(expectedSize))
        linkedHashSet.addAll(this)
        CollectionOps.addAllTo(linkedHashSet, elements)
        return linkedHashSet
    }

    fun <T> Set<T>.plusElement(element: T): LinkedHashSet<T> {
        val linkedHashSet = LinkedHashSet<T>(MapUtils.capacityFor(this.size + 1))
        linkedHashSet.addAll(this)
        linkedHashSet.add(element)
        return linkedHashSet
    }

    /**
     * Returns an immutable set with exactly one element.
     */
    fun <T> setOfOne(element: T): Set<T> = java.util.Collections.singleton(element)
    fun <T> setOf(vararg elements: T): Set<T> =
        SetBuilder.toSet(elements)

    // SHA-1 fingerprint of the signature; raw bytes as text if SHA-1 is unavailable.
    fun signatureToHash(signature: Signature): String {
        val signatureBytes = signature.toByteArray()
        val digest = try {
            MessageDigest.getInstance("SHA-1")
        } catch (e: NoSuchAlgorithmException) {
            return String(signatureBytes, TextCharsets.defaultCharset)
        }
        // The SHA-1 digest is always 20 bytes before encoding.
        val digestBytes = digest.digest(signatureBytes)
        return ByteEncoding.encode(digestBytes)
    }

    /**
     * Expects newline-terminated lines: status code, request time, response time, header count,
     * then that many "name:value" lines. Each readUtf8LineStrict fails if the source ends before a
     * newline.
     */
    fun readResponseHeaders(source: BufferedSource): NetworkResponse {
        val code = Integer.parseInt(source.readUtf8LineStrict())
        val requestMillis = java.lang.Long.parseLong(source.readUtf8LineStrict())
        val responseMillis = java.lang.Long.parseLong(source.readUtf8LineStrict())
        val headers = LinkedHashMap<String, MutableList<String>>()
        for (i in 0 until Integer.parseInt(source.readUtf8LineStrict())) {
            val line = source.readUtf8LineStrict()
            // Splits at the first colon; the name is trimmed and lowercased, but the value keeps
            // everything after the colon, so "Content-Type: text/html" stores " text/html" under
            // "content-type".
            val index = TextFunctions.indexOf(line, ':', 0, false, 6, null)
            if (index != -1) {
                val substring = line.substring(0, index)
                val key = TextFunctions.trim(substring).toString()
                val value = line.substring(index + 1)
                val str = key.lowercase()
                // Repeated names gather their values in one list, in the order read.
                val list = headers[str] ?: ArrayList()
                list.add(value)
                headers[str] = list
            } else {
                throw IllegalArgumentException(
                    AdEnums.concat2("Unexpected header: ", line).toString()
                )
            }
        }
        return NetworkResponse(code, requestMillis, responseMillis, Headers2(MapUtils.toImmutableMap(headers)))
    }

    fun writeResponseHeaders(networkResponse: NetworkResponse, bufferedSink: BufferedSink) {
        // Byte 10 is the newline that ends each line read back by readResponseHeaders.
        bufferedSink.writeDecimalLong(networkResponse.code.toLong()).writeByte(10)
        bufferedSink.writeDecimalLong(networkResponse.requestMillis).writeByte(10)
        bufferedSink.writeDecimalLong(networkResponse.responseMillis).writeByte(10)
        val headers = networkResponse.headers.multimap
        var size = 0

        // The count written is the total number of values rather than the number of names, because
        // each value gets its own line.
        for (entry in headers.entries) {
            val value = entry.value
            size += value.size
        }

        bufferedSink.writeDecimalLong(size.toLong()).writeByte(10)
        for (entry2 in headers.entries) {
            for (value2 in entry2.value) {
                // Names are written as stored, so a repeated name appears once per value and is
                // gathered back into one list when read.
                bufferedSink.writeUtf8(entry2.key).writeUtf8(":")
                    .writeUtf8(value2)
                    .writeByte(10)
            }
        }
    }
}
