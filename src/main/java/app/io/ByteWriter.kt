/*
 * A multipurpose object: kind picks a role, and each role reads buffer and position in its own
 * way. As a byte writer (kind 7, starting with 64 bytes), the write methods append big-endian
 * values at position and call grow first when the array is too small. Kind 4 instances from
 * forAlgorithm hold a C3_2 in buffer and a suite number in position, which a and zzb both read.
 * Other roles hold a SoundPool and sound id for playSound, a continuation and product type for
 * onSuccess, an array and compared length for equals under kind 6, or a ConnectionResult. Calling
 * a method on the wrong role fails at its cast.
 */
package app.io

import kotlinx.coroutines.CancellableContinuation

import android.content.Context
import android.media.SoundPool
import android.preference.PreferenceManager

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.google.android.gms.internal.pal.B4_2
import com.google.android.gms.internal.pal.C3_2
import com.google.android.gms.internal.pal.X6_2
import com.google.android.gms.internal.pal.y4_2
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoResult
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

import java.lang.reflect.Array
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECParameterSpec

import javax.crypto.Mac

// kind selects the role an instance plays; buffer and position are reused by each role
class ByteWriter(val kind: Int) : y4_2, OnSuccessListener<ProductInfoResult?> {
    var buffer: Any? = null
    /**
     * Write offset in the writer role; in other roles it is a sound id, suite number, product type
     * index or compared length.
     */
    var position: Int = 0

    /**
     * Runs before any secondary constructor body, so a three-argument call with kind 7 allocates
     * 64 bytes that its buffer argument then replaces.
     */
    init {
        if (kind == 7) {
            buffer = ByteArray(64)
        }
    }

    constructor(buffer: Any?, position: Int, kind: Int) : this(kind) {
        this.buffer = buffer
        this.position = position
    }

    /**
     * z is ignored; this always builds a kind 7 writer with a fresh 64-byte buffer.
     */
    constructor(z: Boolean) : this(7)

    constructor(connectionResult: ConnectionResult?, i: Int) : this(1) {
        // A null result throws here, before anything is stored.
        Preconditions.checkNotNull(connectionResult)
        buffer = connectionResult
        position = i
    }

    /**
     * Doubles the array, or grows it to exactly position + i if doubling is not enough, and copies
     * only the first position bytes: size 64, position 63, grow(4) gives 128; size 2, position 2,
     * grow(10) gives 12.
     */
    fun grow(i: Int) {
        val oldBytes: ByteArray = buffer as ByteArray
        var length: Int = oldBytes.size * 2
        val minSize: Int = position + i
        if (length <= minSize) {
            length = minSize
        }
        val newBytes = ByteArray(length)
        System.arraycopy(oldBytes, 0, newBytes, 0, position)
        buffer = newBytes
    }

    /**
     * context must be non-null. Plays only when the boolean resource is true and the soundEnabled
     * preference is true or unset. It uses position as the sound id at half volume on both
     * channels, priority 0, no loop and normal rate.
     */
    fun playSound(context: Context?) {
        if (context!!.resources.getBoolean(2131034116)) {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            if (defaultSharedPreferences == null || defaultSharedPreferences.getBoolean("soundEnabled", true)) {
                (buffer as SoundPool?)!!.play(position, 0.5f, 0.5f, 0, 0, 1.0f)
            }
        }
    }

    /**
     * Keeps only the low 8 bits of each argument, so 0x1FF is written as 0xFF.
     */
    fun writeTwoBytes(first: Int, second: Int) {
        val endPos: Int = position + 2
        if (endPos > (buffer as ByteArray).size) {
            grow(2)
        }
        val bytes: ByteArray = buffer as ByteArray
        val start: Int = position
        val next = start + 1
        bytes[start] = first.toByte()
        bytes[next] = second.toByte()
        position = endPos
    }

    /**
     * Only kind 6 compares contents. obj must be an array of the same class as buffer, with a
     * length equal to position, and each of the first position elements must be identical or
     * equal. Every other kind uses the inherited equals.
     */
    override fun equals(obj: Any?): Boolean {
        if (kind != 6) {
            return super.equals(obj)
        }
        if (obj === this) {
            return true
        }
        if (obj == null) {
            return false
        }
        // buffer must be non-null here, or the !! throws.
        val array = buffer!!
        if (obj.javaClass != array.javaClass) {
            return false
        }
        val length = Array.getLength(obj)
        val size = position
        if (length != size) {
            return false
        }
        for (i in 0 until size) {
            val element = Array.get(array, i)
            val otherElement = Array.get(obj, i)
            if (element !== otherElement && element != otherElement) {
                return false
            }
        }
        return true
    }

    /**
     * Writes one byte, then a 16-bit big-endian value: (1, 0x0203) appends 01 02 03.
     */
    fun writeMedium(byteValue: Int, shortValue: Int) {
        val endPos: Int = position + 3
        if (endPos > (buffer as ByteArray).size) {
            grow(3)
        }
        val bytes: ByteArray = buffer as ByteArray
        val start: Int = position
        bytes[start] = byteValue.toByte()
        bytes[start + 1] = (shortValue ushr 8).toByte()
        bytes[start + 2] = shortValue.toByte()
        position = endPos
    }

    fun writeByte(i: Int) {
        val endPos: Int = position + 1
        if (endPos > (buffer as ByteArray).size) {
            grow(1)
        }
        (buffer as ByteArray)[position] = i.toByte()
        position = endPos
    }

    /**
     * position advances by length even when bytes is null, leaving those slots as they were. A
     * non-null bytes shorter than length makes arraycopy throw.
     */
    fun writeBytes(length: Int, bytes: ByteArray?) {
        if (position + length > (buffer as ByteArray).size) {
            grow(length)
        }
        bytes?.let { System.arraycopy(it, 0, buffer as ByteArray, position, length) }
        position += length
    }

    /**
     * Big-endian order: 0x01020304 appends 01 02 03 04.
     */
    fun writeInt(value: Int) {
        val endPos: Int = position + 4
        if (endPos > (buffer as ByteArray).size) {
            grow(4)
        }
        val bytes: ByteArray = buffer as ByteArray
        val start: Int = position
        bytes[start] = (value ushr 24).toByte()
        bytes[start + 1] = (value ushr 16).toByte()
        bytes[start + 2] = (value ushr 8).toByte()
        bytes[start + 3] = value.toByte()
        position = endPos
    }

    /**
     * Writes the low 16 bits in big-endian order: 0x1234 appends 12 34.
     */
    fun writeShort(i: Int) {
        val endPos: Int = position + 2
        if (endPos > (buffer as ByteArray).size) {
            grow(2)
        }
        val bytes: ByteArray = buffer as ByteArray
        val start = position
        bytes[start] = i.ushr(8).toByte()
        bytes[start + 1] = i.toByte()
        position = endPos
    }

    @Throws(GeneralSecurityException::class)
    override fun a(publicKeyBytes: ByteArray): s0_2 {
        val curveType: Int = position
        val parametersSpec: ECParameterSpec = com.google.android.gms.internal.pal.b_2.y(curveType)
        val generator: KeyPairGenerator = X6_2.h_2.a("EC") as KeyPairGenerator
        generator.initialize(parametersSpec)
        val keyPair: KeyPair = generator.generateKeyPair()
        val ecPublicKey: ECPublicKey = com.google.android.gms.internal.pal.b_2.x(
            com.google.android.gms.internal.pal.b_2.y(curveType),
            publicKeyBytes
        )
        val sharedSecret: ByteArray = com.google.android.gms.internal.pal.b_2.v(
            (keyPair.private as ECPrivateKey),
            ecPublicKey
        )
        val encodedPublicKey: ByteArray = com.google.android.gms.internal.pal.b_2.z(
            com.google.android.gms.internal.pal.b_2.y(curveType).curve,
            1,
            (keyPair.public as ECPublicKey).w
        )
        val kemContext: ByteArray = com.google.android.gms.internal.pal.b_2.n(encodedPublicKey, publicKeyBytes)
        val kemId: ByteArray = zzb()
        val suiteId: ByteArray = com.google.android.gms.internal.pal.b_2.n(B4_2.m, kemId)
        val kdf: C3_2 = buffer as C3_2
        // kdf.b supplies the Mac algorithm name, so an unknown name throws here. The MAC length is
        // both an argument to kdf.b and an input to B4_2.b.
        val macLength: Int = Mac.getInstance(kdf.b).getMacLength()
        val extractedKey: ByteArray = kdf.c(
            com.google.android.gms.internal.pal.b_2.n(
                B4_2.o,
                suiteId,
                "eae_prk".toByteArray(StandardCharsets.UTF_8),
                sharedSecret
            ), null
        )
        return s0_2(
            22,
            kdf.b(
                extractedKey, macLength, com.google.android.gms.internal.pal.b_2.n(
                    B4_2.b(2, macLength),
                    B4_2.o,
                    suiteId,
                    "shared_secret".toByteArray(StandardCharsets.UTF_8),
                    kemContext
                )
            ),
            encodedPublicKey
        )
    }

    /**
     * Chooses by position: 1 gives B4_2.c, 2 gives B4_2.d and any other value gives B4_2.e. These
     * match the three suite numbers that forAlgorithm sets.
     */
    override fun zzb(): ByteArray {
        val id: Int = position
        if (id - 1 != 0) {
            return if (id == 2) {
                B4_2.d
            } else {
                B4_2.e
            }
        }
        return B4_2.c
    }

    /**
     * Resumes the continuation held in buffer. A null result throws at the !!. position then picks
     * the product type, and an unsupported value throws even when the list is null or empty.
     */
    override fun onSuccess(productInfoResult: ProductInfoResult?) {
        val productInfoList: List<ProductInfo>? = productInfoResult!!.getProductInfoList()
        val inAppProductType: InAppProduct.InAppProductType
        val i = position
        inAppProductType = if (i == 0) {
            InAppProduct.InAppProductType.Consumable
        } else if (i == 1) {
            InAppProduct.InAppProductType.NonConsumable
        } else if (i == 2) {
            InAppProduct.InAppProductType.Subscription
        } else {
            throw IllegalStateException("Unsupported type")
        }
        val arrayList: List<InAppProductDetails>
        if (productInfoList != null) {
            val details = ArrayList<InAppProductDetails>(productInfoList.size)
            arrayList = details
            for (productInfo in productInfoList) {
                val productId: String = productInfo.getProductId()
                val price: String = productInfo.getPrice()
                // Micros are divided by one million, so 990000 becomes 0.99. A special price of
                // zero micros or less becomes null.
                val microsPrice: Double = productInfo.getMicrosPrice() / 1E06
                val subSpecialPrice = productInfo.getSubSpecialPrice()
                val subSpecialPriceMicros: Long = productInfo.getSubSpecialPriceMicros()
                val subSpecialPriceValue: Double? = if (subSpecialPriceMicros > 0L) subSpecialPriceMicros / 1E06 else null
                val currency = productInfo.getCurrency()
                val productName = productInfo.getProductName()
                details.add(
                    InAppProductDetails(
                        productId,
                        inAppProductType,
                        price,
                        microsPrice,
                        subSpecialPrice,
                        subSpecialPriceValue,
                        currency,
                        productName
                    )
                )
            }
        } else {
            // A null product list resumes the continuation with an empty list.
            arrayList = emptyList()
        }
        (buffer as CancellableContinuation<Any?>).resumeWith(Result.success(arrayList))
    }

    companion object {
        @JvmField
        var instance: ByteWriter? = null

        /**
         * Lazily creates one shared kind 0 instance that holds a single-stream SoundPool.
         * Synchronization keeps concurrent first calls from building two.
         */
        @Synchronized
        fun getInstance(): ByteWriter? {
            if (instance == null) {
                val writer = ByteWriter(0)
                writer.buffer = SoundPool.Builder().setMaxStreams(1).build()
                instance = writer
            }
            return instance
        }

        /**
         * Suite 1 uses HmacSha256, and 2 uses HmacSha384. Any other value, 0 included, uses
         * HmacSha512 with position 3. All of them are kind 4.
         */
        fun forAlgorithm(i: Int): ByteWriter? {
            if (i - 1 != 0) {
                return if (i == 2) {
                    ByteWriter(C3_2("HmacSha384", 2), 2, 4)
                } else {
                    ByteWriter(
                        C3_2("HmacSha512", 2),
                        3,
                        4
                    )
                }
            }
            return ByteWriter(C3_2("HmacSha256", 2), 1, 4)
        }
    }
}
