package com.google.android.gms.internal.atv_ads_framework

/** The failure of a null-reference check, under the name the check helpers throw it by. */
typealias NullReferenceException = NullPointerException
