package ads.mrec

/** The MREC unit's ad container: the banner container that app.banner.BannerAdModule builds. */
typealias MrecAdContainerChoreographer = app.banner.BannerAdController

/** The shared provider of the MREC container, under the name the MREC factory reads it by. */
object MrecAdContainerChoreographerFactory {
    @JvmField
    val provider: dagger.internal.Factory<*> = app.banner.BannerAdModule.factory
}
