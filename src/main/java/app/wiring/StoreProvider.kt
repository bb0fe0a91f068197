package app.wiring

import com.google.android.gms.internal.atv_ads_framework.s0_2

/** The permission store's provider paired with the analytics provider, as the service factory's wiring holds them. */
class StoreProvider(val factory: s0_2)
