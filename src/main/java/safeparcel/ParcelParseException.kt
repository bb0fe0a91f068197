package safeparcel

/** The safe-parcel reader's parse error (message, parcel), as Play services' basement library serves it. */
typealias ParcelParseException = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException
