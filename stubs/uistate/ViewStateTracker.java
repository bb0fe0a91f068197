// Stand-in for JW Player's controls view-state tracker, which no registry serves: the object the
// controls state keeps beside its views and view models. Nothing in the app reads it; here it
// only stands for the type.
package uistate;

public final class ViewStateTracker {
}
