/*
 * Empty abstract type for AnimationTask listeners, each cast to AnimationTask.
 */
package app.animation3;

import app.audio.playback.PlaybackListenerBase;

public abstract class AnimationLayer extends PlaybackListenerBase
{

}
