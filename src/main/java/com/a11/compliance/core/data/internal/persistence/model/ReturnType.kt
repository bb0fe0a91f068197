package com.a11.compliance.core.data.internal.persistence.model

/** How a consent page ended: finished, failed, or stopped without an error. */
enum class ReturnType { FINISH, ERROR, BREAK }
