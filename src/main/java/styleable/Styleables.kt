package styleable

import com.google.android.material.R

/** The attribute sets that the date picker's calendar style reads. */
object Styleables {
    @JvmField
    val calendarStyle: IntArray = R.styleable.MaterialCalendar
}
