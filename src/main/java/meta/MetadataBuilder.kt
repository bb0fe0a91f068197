package meta

/** The metadata builder under the package the session parcel reader imports it from. */
class MetadataBuilder : player.meta.MetadataBuilder()
