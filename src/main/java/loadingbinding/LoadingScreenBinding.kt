package loadingbinding

/** The loading screen's binding, read under this package by the game activity. */
typealias LoadingScreenBinding = felis.loadingscreen.databinding.LoadingScreenBinding
