package nextup

/** The player's next-up playlist component (its countdown), as the player screen holds it. */
typealias NextUpRef = ads.viewmodel.NextUpViewModel2
