/*
 * Empty abstract AnimationTask subtype that adds no fields or behaviour.
 */
package app.animation3;

public abstract class PlaybackTask extends AnimationTask
{
}
