package permissionsdi

import com.google.android.gms.internal.atv_ads_framework.s0_2

/** The permissions feature's module: its providers, the permission store's (c_3) and the analytics' (d). */
class PermissionsModule(@JvmField val providers: s0_2)
