package app.json.io

/**
 * The XML element readers' common type (XmlElementReader's supertype, under the name it has in this
 * package). The readers are reached only through their own classes, so it declares nothing.
 */
interface AdListener2
