package billing.sync

/**
 * Checks purchases against the server's receipt verification.
 */
interface VerificationRepository
