/*
 * Static slot for the AppComponent; each AppComponent constructor overwrites it as its last step.
 */
package ad.providers;

public final class ComponentRegistry {
	public static AppComponent instance;
}
