/*
 * Empty class whose constructor takes only an unused marker argument.
 */
package com.bugsnag.android

import kotlin.jvm.internal.DefaultConstructorMarker

class C0_2(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
