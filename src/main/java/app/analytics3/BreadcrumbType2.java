package app.analytics3;

/**
 * The kind of a breadcrumb that the error reporters leave. Each name, upper-cased, is one of
 * Bugsnag's breadcrumb types.
 */
public enum BreadcrumbType2 {
    Error,
    Log,
    Manual,
    Navigation,
    Process,
    Request,
    State,
    User
}
