package app.consent.databinding

/** The game options panel's binding, as the click handlers name it. */
typealias GameOptionsViewBinding = databinding.GameOptionsViewBinding
