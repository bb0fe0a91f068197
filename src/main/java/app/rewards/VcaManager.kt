package app.rewards

/**
 * The virtual-currency (gold coins) manager that the gold-coins purchase helper is given; the
 * helper keeps it and reads nothing from it.
 */
class VcaManager
