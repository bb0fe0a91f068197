package ad.sorting

import adresults.AdResultHolder

/** Orders a unit's stored results as its storage does: the higher score first. */
open class AdResultComparator<T : AdResultHolder> : Comparator<T> {
    override fun compare(first: T, second: T): Int =
        compareValues(second.adapter.revenue ?: 0.0, first.adapter.revenue ?: 0.0)
}
