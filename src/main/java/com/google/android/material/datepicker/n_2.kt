package com.google.android.material.datepicker

/** Material's calendar view, under the name the calendar style names in its errors. */
typealias n_2<S> = MaterialCalendar<S>
