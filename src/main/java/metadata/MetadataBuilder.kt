package metadata

/** The metadata builder under the package the metadata JSON reader imports it from. */
typealias MetadataBuilder = player.meta.MetadataBuilder
