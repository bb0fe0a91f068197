package app.json2

import com.squareup.moshi.JsonWriter as D_2
import com.squareup.moshi.JsonAdapter as r_2
import com.squareup.moshi.JsonReader.Token as x_2
import com.squareup.moshi.JsonReader as y
class NumberAdapter(private val delegate: r_2<Any>) : r_2<Any>() {

    override fun fromJson(reader: y): Any? {
        return when (reader.peek()) {
            x_2.STRING -> reader.nextString()
            // Tries an int, then a long, then a double; the first non-null result wins, else null.
            x_2.NUMBER -> {
                val string = reader.nextString()
                (string.toIntOrNull()
                    ?: string.toLongOrNull()
                    ?: string.toDoubleOrNull())
            }
            else -> delegate.fromJson(reader)
        }
    }
    override fun toJson(writer: D_2, value: Any?) {
        (writer.jsonValue(value))
    }
}
