/*
 * create never returns null, so every type Gson reads, nested ones included, goes through this
 * adapter. Reading loads the whole value as a JsonElement tree, unwraps it if needed, and passes
 * it to the adapter Gson would otherwise use. Writing goes straight to that adapter, unwrapped.
 */
package nl.rendalio.bliss.network.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Unwraps a response sent as {"data": {...}}, so the object inside is parsed as the expected type;
 * anything else is parsed as it is.
 */
class ItemTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the delegate never loops back into create.
        val delegate = gson.getDelegateAdapter(this, type)
        val elementAdapter = gson.getAdapter(JsonElement::class.java)

        // nullSafe() below lets a JSON null read and write as null without reaching this adapter.
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            override fun read(reader: JsonReader): T {
                var jsonElement = elementAdapter.read(reader)
                // Only an object under data is unwrapped. For example, {"data": [1]} or {"data":
                // 5} is parsed whole.
                if (jsonElement.isJsonObject && jsonElement.asJsonObject.get("data")?.isJsonObject == true) {
                    jsonElement = jsonElement.asJsonObject.get("data")
                }
                return delegate.fromJsonTree(jsonElement)
            }
        }.nullSafe()
    }
}
