/*
 * A Retrofit factory that matches the exact declared type BufferedSource. The body's source is
 * returned as the value, and reading and closing are left to the caller.
 */
package nl.rendalio.bliss.network.util

import java.lang.reflect.Type
import okhttp3.ResponseBody
import okio.BufferedSource
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Hands a response body declared as BufferedSource over unparsed; other types go to the next
 * converter.
 */
class BufferedSourceConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Returning null tells Retrofit to ask the next factory.
        if (type != BufferedSource::class.java) return null
        return Converter<ResponseBody, BufferedSource> { it.source() }
    }
}
