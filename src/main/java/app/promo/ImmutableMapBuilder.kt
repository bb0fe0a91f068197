/*
 * Serves three separate roles through the same untyped fields table, failure and size. As a Huawei
 * owned-purchases listener, onSuccess takes a continuation from table and a HuaweiPurchaseManager
 * from failure. It checks each purchase's signature and whether it is active, then resumes the
 * continuation with the purchases that pass. As a key/value builder, put appends non-null pairs to
 * a flat array in table and grows it through ensureCapacity. build then indexes the keys by hash,
 * packs out duplicate keys and passes index, entries and count to t_2, throwing from a() if a key
 * repeated. The marker constructor leaves the fields unset for the age, birthYear and gender
 * accessors.
 */
package app.promo

import app.billing3.InAppPurchase
import app.billing10.HuaweiPurchaseManager
import kotlinx.coroutines.CancellableContinuation
import app.failure.PurchaseVerifier
import app.launch.AppHelper
import app.purchase.toPurchaseModel
import com.bumptech.glide.e
import com.google.android.gms.internal.atv_ads_framework.k
import com.google.android.gms.internal.atv_ads_framework.m_2
import com.google.android.gms.internal.atv_ads_framework.t_2
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import java.util.Arrays
import java.util.Objects

class ImmutableMapBuilder : OnSuccessListener<OwnedPurchasesResult> {
    override fun onSuccess(value: OwnedPurchasesResult?) {
        // table must hold the caller's CancellableContinuation here, or this cast throws; it is
        // resumed exactly once on either branch below.
        val continuation = table as CancellableContinuation<List<InAppPurchase>>
        // A null result or a null purchase list resumes with a failure, not with an empty list.
        if (value != null && value.inAppPurchaseDataList != null) {
            val purchases = mutableListOf<InAppPurchase>()
            // Signatures are paired by position: inAppSignature[index] belongs to the purchase at
            // the same index in inAppPurchaseDataList.
            value.inAppPurchaseDataList.forEachIndexed { index, rawPurchase ->
                var purchase: InAppPurchase? = null
                val manager = this.failure as HuaweiPurchaseManager
                // A false result only drops this purchase; the rest of the list is still
                // processed.
                val signatureValid = (manager.purchaseVerification as PurchaseVerifier).verifySignature(
                    rawPurchase,
                    value.inAppSignature[index] as String,
                    manager.context.getString(2132017661))
                if (signatureValid) {
                    val purchaseHuaweiData = InAppPurchaseData(rawPurchase)
                    // The current size field is passed to isPurchaseActive, and only purchases it
                    // accepts are converted with the manager's storage.
                    if (manager.isPurchaseActive(purchaseHuaweiData, this.size)) {
                        purchase = purchaseHuaweiData.toPurchaseModel(manager.storage)
                    }
                }
                if (purchase != null) {
                    purchases.add(purchase)
                }
            }
            // The list can be empty when every purchase failed a check.
            continuation.resumeWith(Result.success(purchases))
        } else {
            continuation.resumeWith(Result.failure(Exception("Error")))
        }
    }
    /**
     * Appends one pair: the key goes to index 2*size and the value to 2*size+1, so with size 3
     * they land at 6 and 7. Capacity is ensured before the null checks, so a rejected pair can
     * still grow the table but never changes size.
     */
    fun put(key: Any?, value: Any?) {
        ensureCapacity(this.size + 1)
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        }
        if (value == null) {
            throw NullPointerException("null value in entry: ${key}=null")
        }
        val entries = this.table as Array<Any?>
        val position = this.size + this.size
        entries[position] = key
        entries[position + 1] = value
        this.size += 1
    }
    /**
     * A failure left in the failure field is thrown before any work. Zero pairs give t_2.h, one
     * pair gives t_2 with a null index, and two or more build a hash index whose element width
     * depends on the slot count.
     */
    fun build(): t_2 {
        val failure = this.failure
        if (failure != null) {
            throw (failure as k).a()
        } else {
            var length = this.size
            val result: t_2 = when (length) {
                0 -> t_2.h
                1 -> {
                    val entries = this.table as Array<Any?>
                    // These are only non-null checks; put already rejects null keys and values.
                    entries[0]!!
                    entries[1]!!
                    t_2(null, entries, 1)
                }
                else -> {
                    var objectArray = (this.table as Array<Any?>)
                    var tableSize: Any? = null
                    e.A(length, objectArray.size shr 1)
                    val tableSizeInternal = m_2.x(length)
                    if (length == 1) {
                        objectArray[0]!!
                        objectArray[1]!!
                    } else {
                        // The mask reaches every slot only when m_2.x returns a power of two. Each
                        // index entry stores a key's position in objectArray (2 × its unique
                        // number), and the all-ones value marks an empty slot.
                        val mask = tableSizeInternal - 1
                        tableSize = when {
                            tableSizeInternal <= 128 -> {
                                val byteArray = ByteArray(tableSizeInternal)
                                Arrays.fill(byteArray, (-1).toByte())
                                var index = 0
                                var uniques: Int = 0
                                while (index < length) {
                                    val key: Any = objectArray[index * 2]!!
                                    val value: Any = objectArray[index * 2 + 1]!!
                                    // Linear probing: start at the mixed hash, mask it into range,
                                    // and step one slot at a time until an empty slot or an equal
                                    // key is found.
                                    var slot: Int = AppHelper.mixHash(key.hashCode())
                                    while (true) {
                                        slot = slot and mask
                                        // Masking with 255 reads the byte unsigned, so the -1 fill
                                        // shows as 255 and positions up to 254 fit in a byte.
                                        val entry: Int = byteArray[slot].toInt() and 255
                                        if (entry == 255) {
                                            byteArray[slot] = (uniques * 2).toByte()
                                            // Moving the pair down keeps entries packed after a
                                            // duplicate. For pairs A, B, A, C, C is index 3 but
                                            // the third unique key, so it moves to positions 4 and
                                            // 5.
                                            if (uniques < index) {
                                                objectArray[uniques * 2] = key
                                                objectArray[uniques * 2 + 1] = value
                                            }
                                            uniques += 1
                                            break
                                        }
                                        // entry is even, so entry or 1 is the stored value's
                                        // position; the old and new values go into k, and the new
                                        // value replaces the old.
                                        if (key == objectArray[entry]) {
                                            val vPosition = entry or 1
                                            tableSize = k(key, value, Objects.requireNonNull(objectArray[vPosition]))
                                            objectArray[vPosition] = value
                                            break
                                        }
                                        slot += 1
                                    }
                                    index += 1
                                }
                                // Only when a key repeated is the index wrapped with the unique
                                // count and the last duplicate record built.
                                if (uniques == length) byteArray else arrayOf<Any?>(byteArray, uniques, tableSize)
                            }
                            tableSizeInternal <= 32768 -> {
                                val shortArray = ShortArray(tableSizeInternal)
                                Arrays.fill(shortArray, (-1).toShort())
                                var index = 0
                                var uniques: Int = 0
                                while (index < length) {
                                    val key: Any = objectArray[index * 2]!!
                                    val value: Any = objectArray[index * 2 + 1]!!
                                    var slot: Int = AppHelper.mixHash(key.hashCode())
                                    while (true) {
                                        slot = slot and mask
                                        // Same probing as the byte case, with 65535 as the empty
                                        // marker.
                                        val entry: Int = shortArray[slot].toInt() and 65535
                                        if (entry == 65535) {
                                            shortArray[slot] = (uniques * 2).toShort()
                                            if (uniques < index) {
                                                objectArray[uniques * 2] = key
                                                objectArray[uniques * 2 + 1] = value
                                            }
                                            uniques += 1
                                            break
                                        }
                                        if (key == objectArray[entry]) {
                                            val vPosition = entry or 1
                                            tableSize = k(key, value, Objects.requireNonNull(objectArray[vPosition]))
                                            objectArray[vPosition] = value
                                            break
                                        }
                                        slot += 1
                                    }
                                    index += 1
                                }
                                if (uniques == length) shortArray else arrayOf<Any?>(shortArray, uniques, tableSize)
                            }
                            else -> {
                                val intArray = IntArray(tableSizeInternal)
                                Arrays.fill(intArray, (-1))
                                var index = 0
                                var uniques: Int = 0
                                while (index < length) {
                                    val key: Any = objectArray[index * 2]!!
                                    val value: Any = objectArray[index * 2 + 1]!!
                                    var slot: Int = AppHelper.mixHash(key.hashCode())
                                    while (true) {
                                        slot = slot and mask
                                        // An int needs no masking; -1 itself marks an empty slot.
                                        val entry: Int = intArray[slot]
                                        if (entry == -1) {
                                            intArray[slot] = uniques * 2
                                            if (uniques < index) {
                                                objectArray[uniques * 2] = key
                                                objectArray[uniques * 2 + 1] = value
                                            }
                                            uniques += 1
                                            break
                                        }
                                        if (key == objectArray[entry]) {
                                            val vPosition = entry or 1
                                            tableSize = k(key, value, Objects.requireNonNull(objectArray[vPosition]))
                                            objectArray[vPosition] = value
                                            break
                                        }
                                        slot += 1
                                    }
                                    index += 1
                                }
                                if (uniques == length) intArray else arrayOf<Any?>(intArray, uniques, tableSize)
                            }
                        }
                    }
                    // Duplicate keys were found: the table is followed by the unique count and the duplicate entry
                    if (tableSize is Array<*>) {
                        val parts = tableSize
                        this.failure = parts[2] as k?
                        tableSize = parts[0]
                        length = parts[1] as Int
                        // Trims the array to the packed unique pairs, dropping the tail that
                        // duplicates left behind.
                        objectArray = objectArray.copyOf(length + length)
                    }
                    t_2(tableSize, objectArray, length)
                }
            }
            // Checked again because a repeated key sets failure during this call; the t_2 just
            // built is then discarded.
            val error = this.failure
            if (error != null) {
                throw (error as k).a()
            } else {
                return result
            }
        }
    }
    /**
     * Holds the flat key/value array for the builder, the continuation for onSuccess, or the age
     * text; each role casts it differently.
     */
    var table: Any? = null
    /**
     * Holds the duplicate-key k for build, the HuaweiPurchaseManager for onSuccess, or the gender
     * text.
     */
    var failure: Any? = null
    /**
     * The pair count for put and build, the value passed to isPurchaseActive, or the birth year.
     */
    var size: Int = 0

    constructor() {
        // Room for four pairs at the start.
        table = arrayOfNulls<Any>(8)
        size = 0
    }

    /**
     * table and failure stay null and size stays 0.
     */
    constructor(marker: Int)

    // As the consent subject's info (ComplianceStatusProvider.getSubjectInfo, made with the marker):
    // the age text in table, the birth year in size and the gender in failure.
    var age: String?
        get() = table as String?
        set(value) {
            table = value
        }
    var birthYear: Int
        get() = size
        set(value) {
            size = value
        }
    var gender: String?
        get() = failure as String?
        set(value) {
            failure = value
        }

    /**
     * Needs 2*minCapacity slots. Growth is by half plus one, or to the power of two above the need
     * if that is short; an overflowed negative length becomes Int.MAX_VALUE. With 8 slots and
     * minCapacity 5, the need is 10 and 8+4+1 = 13 suffices. With minCapacity 20, the need is 40,
     * 13 is short, and highestOneBit(39) = 32 gives 64.
     */
    fun ensureCapacity(minCapacity: Int) {
        val oldTable = this.table as Array<Any?>
        val oldCapacity = oldTable.size
        val newCapacity = minCapacity + minCapacity
        if (newCapacity > oldCapacity) {
            var newLength = oldCapacity + oldCapacity / 2 + 1
            if (newLength < newCapacity) {
                val highestOneBit = Integer.highestOneBit(newCapacity - 1)
                newLength = highestOneBit + highestOneBit
            }
            if (newLength < 0) {
                newLength = Int.MAX_VALUE
            }
            // copyOf pads with nulls and keeps existing pairs at their positions.
            this.table = oldTable.copyOf(newSize = newLength)
        }
    }
}
