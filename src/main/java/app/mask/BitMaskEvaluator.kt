/*
 * Allows a rule only when the character at bitIndex of the mask string is '1'. The info argument
 * is ignored.
 */
package app.mask

import com.a11.compliance.core.data.internal.persistence.model.EvaluatorInfo
import app.rules.RuleEvaluator

class BitMaskEvaluator(
    private val bitIndex: Int,
    private val maskBitString: String
) : RuleEvaluator{
    constructor(maskBitString: String, bitIndex: Int) : this(bitIndex, maskBitString)

    /**
     * The length check runs first, so "101" with bitIndex 3 gives false instead of throwing.
     */
    override fun isAllowed(info: EvaluatorInfo?) =
        maskBitString.length > bitIndex && maskBitString[bitIndex] == '1'
}
