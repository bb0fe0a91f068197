package U9

/** The ad adapter base, under the package the ads11 adapters import it from. */
internal typealias AbstractAdAdapter = ad.adapter.callback.AbstractAdAdapter
