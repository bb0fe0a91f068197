package flow

/**
 * An ad load or show failure: the mediation code, its message and, where a network or the bid
 * response gives them, the creative id and its namespace.
 */
class AdError2 @JvmOverloads constructor(
    @JvmField val code: Int,
    @JvmField val message: String?,
    @JvmField val cid: String? = null,
    @JvmField val namespace: String? = null,
) {
    /** The creative id and its namespace under the names the event tracker sends them (eC, eD). */
    val networkName: String? get() = cid
    val reason: String? get() = namespace

    override fun toString(): String = "AdError2(code=$code, message=$message, cid=$cid, namespace=$namespace)"
}
