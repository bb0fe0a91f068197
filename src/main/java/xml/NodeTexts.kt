package xml

import app.media2.PlayerComponentFactory
import org.w3c.dom.Node

/** The trimmed text of this node's first direct child that holds any, or null. */
fun Node.getFirstNonEmptyChildText(): String? = PlayerComponentFactory.getFirstNonEmptyChildText(this)
