package random.base

import kotlin.random.Random

/**
 * A Kotlin Random that draws its bits from a java.util.Random given by the subclass.
 */
abstract class RandomSourceBase : Random() {
    abstract val random: java.util.Random

    override fun nextBits(bitCount: Int): Int =
        // The top bitCount bits of a 32-bit value; 0 bits give 0.
        (random.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
}
