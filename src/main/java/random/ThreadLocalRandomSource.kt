/*
 * Supplies RandomSourceBase with the calling thread's ThreadLocalRandom, fetched on each access.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.base.RandomSourceBase

public class ThreadLocalRandomSource : RandomSourceBase() {
    override val random: Random get() = ThreadLocalRandom.current()
}
