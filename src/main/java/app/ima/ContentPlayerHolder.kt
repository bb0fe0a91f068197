package app.ima

/**
 * Holds the content player whose position and duration the IMA ads loader polls between ads
 * (MultiAdapter's content progress); null while no player is attached.
 */
interface ContentPlayerHolder {
    val contentPlayer: Any?
}
