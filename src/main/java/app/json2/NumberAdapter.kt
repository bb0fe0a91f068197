package app.json2

import Oc.p_2
import Oc.v_2
import Oc.w_2
import ec.D_2
import ec.r_2
import ec.x_2
import ec.y

class NumberAdapter(private val delegate: r_2<Any>) : r_2<Any>() {

    override fun fromJson(reader: y): Any? {
        return when (reader.E()) {
            x_2.STRING -> reader.D()
            // Tries w_2.Z, then v_2.J, then a float; the first non-null result wins, else null.
            x_2.NUMBER -> {
                val string = reader.D()
                (w_2.Z(string)
                    ?: v_2.J(string)
                    ?: try {
                        if (p_2.a.a(string)) string.toFloat() else null
                    } catch (e: NumberFormatException) {
                        null
                    })
            }
            else -> delegate.fromJson(reader)
        }
    }
    override fun toJson(writer: D_2, value: Any?) {
        (writer.v(value))
    }
}
