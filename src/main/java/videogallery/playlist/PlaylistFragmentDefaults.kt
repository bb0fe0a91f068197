/*
 * Declares PlaylistFragmentDefaults, an empty class with no fields or methods.
 */
package videogallery.playlist

class PlaylistFragmentDefaults
