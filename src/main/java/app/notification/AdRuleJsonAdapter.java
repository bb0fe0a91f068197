package app.notification;

/**
 * The notification builder that the service locator makes and hands to the notification
 * lifecycle observer.
 */
public class AdRuleJsonAdapter {
}
