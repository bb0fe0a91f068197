/*
 * As XmlElementReader callbacks, collects the non-blank text of child elements into texts and maps
 * an event attribute to a TrackingEvent.
 */
package app.xml

import app.json.io.XmlElementReader
import org.w3c.dom.Node

class NodeTextCollector(node: Node) : XmlElementReader(node) {
    /**
     * Being lateinit, this throws if read before onBeforeParse has run.
     */
    lateinit var texts: MutableList<String>
    @JvmField var match: TrackingEvent? = null

    override fun onBeforeParse() {
        this.texts = mutableListOf()
    }

    override fun onChildElement(name: String, child: Node) {
        val text = child.textContent
        // The text is kept untrimmed; trim is only used for the blank check.
        if (text != null && text.trim().isNotEmpty()) {
            texts.add(text)
        }
    }

    override fun onAttribute(name: String, value: String) {
        // The event attribute sets match; it is null when no entry
        // value equals it.
        if (name == "event") {
            match = TrackingEvent.entries.find { it.value == value }
        }
    }
}
