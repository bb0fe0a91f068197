package cleardata

/** The clear-data screen's views under the name its click listener imports. */
typealias ClearDataBinding = databinding.ClearDataBinding
