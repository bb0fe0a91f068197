package breadcrumbs

/** The ad lifecycle names the error reporters' breadcrumb kind so. */
typealias BreadcrumbType = app.analytics3.BreadcrumbType2
