package app.billing2

/** The type under which the app component hands on the paid-user state ([PaidUserManager]). */
interface CacheSource
