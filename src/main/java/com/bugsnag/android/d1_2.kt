package com.bugsnag.android

/** A stack trace: its frames (a), innermost first. */
class d1_2(@JvmField val a: List<b1_2>)
