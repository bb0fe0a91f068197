/*
 * Empty class whose constructor takes only an unused marker argument.
 */
package com.bugsnag.android

import kotlin.jvm.internal.DefaultConstructorMarker

class A1_2(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
