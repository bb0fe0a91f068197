package app.storage2

/** What VideoGalleryRepository.loadByType reads: the visit counter or one of the stored models. */
enum class StorageType {
    Sequence,
    Session,
    Video,
    Ads,
    Screen,
}
