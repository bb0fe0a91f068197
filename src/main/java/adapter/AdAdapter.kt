package adapter

/** An ad network adapter, as the impression revenue event reads its selection and price. */
typealias AdAdapter = ad.adapter.callback.AbstractAdAdapter
