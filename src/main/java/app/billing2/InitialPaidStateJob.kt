package app.billing2

internal class InitialPaidStateJob(paidUserManager: PaidUserManager) {
    private val paidUserManager = paidUserManager

    suspend fun run() {
        // Paid status from the config, if any.
        val paidStatusFromConfig = paidUserManager.config.getLink()?.isPayingUser
        // While ignoreConfigUpdate is set, only a config value of true is applied. A missing value
        // never changes the status.
        if (!(paidUserManager.ignoreConfigUpdate && paidStatusFromConfig != true)) {
            // Update is-paid status from the configuration.
            paidStatusFromConfig?.let { paid ->
                paidUserManager.setPaid(paid)
            }
        }
    }
}
