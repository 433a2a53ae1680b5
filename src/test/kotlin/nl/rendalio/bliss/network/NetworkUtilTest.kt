/*
 * Tests the network helpers: handleApiRequest, which turns a suspending Retrofit call into
 * Success, Error or Exception; map and flatMap on those results; and the Gson that RestModule
 * builds from its date deserializer and from a type adapter factory that unwraps a "data"
 * envelope. Each test builds its own module and inputs, so the tests share no state.
 */
package nl.rendalio.bliss.network

import com.google.gson.JsonParseException
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import nl.rendalio.bliss.injection.modules.RestModule
import nl.rendalio.bliss.models.LoginResponse
import nl.rendalio.bliss.network.util.DateDeserializer
import nl.rendalio.bliss.network.util.Error
import nl.rendalio.bliss.network.util.Exception
import nl.rendalio.bliss.network.util.ItemTypeAdapterFactory
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.network.util.flatMap
import nl.rendalio.bliss.network.util.handleApiRequest
import nl.rendalio.bliss.network.util.map
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class NetworkUtilTest {

    /**
     * Error bodies are given this JSON media type, like a server reply.
     */
    private val json = "application/json".toMediaType()

    @Test
    fun handleApiRequestSortsAnswers() = runBlocking {
        assertEquals(Success("home"), handleApiRequest { Response.success("home") })
        // A successful call with a null body still counts as Success and carries Unit.
        assertEquals(Success(Unit), handleApiRequest<Unit?> { Response.success(null) })

        // When the error body is JSON with a message field, that message becomes the Error's text;
        // the next case shows that a body which is not such JSON is passed through as plain text.
        val refused = handleApiRequest<String> { Response.error(400, """{"message":"Wrong password"}""".toResponseBody(json)) }
        assertEquals(Error(400, "Wrong password"), refused)
        val plain = handleApiRequest<String> { Response.error(500, "Server down".toResponseBody(json)) }
        assertEquals(Error(500, "Server down"), plain)

        // A thrown IOException is caught and returned inside Exception, not rethrown to the
        // caller.
        val failed = handleApiRequest<String> { throw IOException("offline") }
        assertTrue(failed is Exception && failed.e.message == "offline")
    }

    @Test
    fun mapAndFlatMapOnlyTouchSuccess() {
        assertEquals(Success(4), Success(2).map { it * 2 })
        // An Error passes through map unchanged and the lambda never runs; only a Success is
        // transformed.
        assertEquals(Error(404, "gone"), Error(404, "gone").map { it: Int -> it * 2 })
        // flatMap lets the lambda replace a Success with a result of any kind, here an Error.
        assertEquals(Error(401, null), Success(2).flatMap { Error(401, null) })
    }

    @Test
    fun datesParseInEveryFormatTheServerSends() {
        val module = RestModule()
        val gson = module.provideGson(module.provideTypeFactory(), module.provideDateDeserializer())
        // Each parsed Date is read back in UTC, so the hour is the instant the text names: 10:15
        // at an offset of +02:00 reads as hour 8.
        fun parse(text: String): Calendar =
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { time = gson.fromJson("\"$text\"", Date::class.java) }

        assertEquals(10, parse("2024-03-05T10:15:30.250Z").get(Calendar.HOUR_OF_DAY))
        assertEquals(8, parse("2024-03-05T10:15:30+02:00").get(Calendar.HOUR_OF_DAY))
        // A plain date with no time part is accepted as well.
        assertEquals(5, parse("2024-03-05").get(Calendar.DAY_OF_MONTH))
        // Text in none of the formats makes Gson throw JsonParseException instead of returning
        // null.
        assertTrue(runCatching { parse("5 March") }.exceptionOrNull() is JsonParseException)
        // Pins the number of accepted formats, so a change to DATE_FORMATS shows up here.
        assertEquals(DateDeserializer.DATE_FORMATS.size, 5)
    }

    @Test
    fun dataEnvelopeIsUnwrapped() {
        val module = RestModule()
        val gson = module.provideGson(ItemTypeAdapterFactory(), DateDeserializer())
        // The same LoginResponse fields are filled whether or not they sit under "data".
        val bare = gson.fromJson("""{"token":"t1","refreshToken":"r1"}""", LoginResponse::class.java)
        val wrapped = gson.fromJson("""{"data":{"token":"t2","refreshToken":"r2"}}""", LoginResponse::class.java)
        assertEquals("t1", bare.token)
        assertEquals("r2", wrapped.refreshToken)
    }
}
