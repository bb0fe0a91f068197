package app.banner4

/** Where a banner container is pinned in its parent once the banner is ready. */
enum class BannerAlignment {
    ALIGN_CHILD_TOP,
}
