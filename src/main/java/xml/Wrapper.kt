package xml

/** A VAST ad's Wrapper element, as the VAST parser follows it to the wrapped ad. */
typealias Wrapper = app.xml.VastWrapper
