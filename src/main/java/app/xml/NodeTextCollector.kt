package app.xml

import app.json.io.XmlElementReader
import org.w3c.dom.Node

class NodeTextCollector(node: Node) : XmlElementReader(node) {
    lateinit var texts: MutableList<String>
    @JvmField var match: TrackingEvent? = null

    override fun onBeforeParse() {
        this.texts = mutableListOf()
    }

    override fun onChildElement(name: String, child: Node) {
        val text = child.textContent
        if (text != null && text.trim().isNotEmpty()) {
            texts.add(text)
        }
    }

    override fun onAttribute(name: String, value: String) {
        // Each attribute overwrites match, so the last attribute decides; it is null when no entry
        // value equals it.
        match = TrackingEvent.entries.find { it.value == value }
    }
}
