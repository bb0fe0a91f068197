package app.json2

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Token
import com.squareup.moshi.JsonReader
class NumberAdapter(private val delegate: JsonAdapter<Any>) : JsonAdapter<Any>() {

    override fun fromJson(reader: JsonReader): Any? {
        return when (reader.peek()) {
            Token.STRING -> reader.nextString()
            // Tries an int, then a long, then a double; the first non-null result wins, else null.
            Token.NUMBER -> {
                val string = reader.nextString()
                (string.toIntOrNull()
                    ?: string.toLongOrNull()
                    ?: string.toDoubleOrNull())
            }
            else -> delegate.fromJson(reader)
        }
    }
    override fun toJson(writer: JsonWriter, value: Any?) {
        (writer.jsonValue(value))
    }
}
