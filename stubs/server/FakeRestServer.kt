// Stand-in for the app's REST server, for tests and local runs: in memory, JDK HttpServer + Gson, bound to 127.0.0.1 only.
package nl.rendalio.stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * Serves the paths of the app's Api and TokenApi. Responses are the bare model JSON (no envelope),
 * keyed by the models' @SerializedName names. Every path except login, register, refresh-token,
 * reset-password, dealer and appConfiguration needs "Authorization: Bearer <token>", else 401.
 */
class FakeRestServer {

    private class Account(var email: String, var password: String, val tenantCode: String) {
        val id = uuid()
        val homeId = uuid()
        var dealerCode: String? = null
        val rooms = LinkedHashMap<String, JsonObject>()
        val blinds = LinkedHashMap<String, JsonObject>()
        val scenes = LinkedHashMap<String, JsonObject>()
    }

    private class HttpError(val code: Int, msg: String) : RuntimeException(msg)

    private val gson = Gson()
    private val accounts = LinkedHashMap<String, Account>()
    private val tokens = HashMap<String, Account>()
    private val refreshTokens = HashMap<String, Pair<Account, String>>()
    private val dealers = LinkedHashMap<String, JsonObject>()
    private var appConfig = JsonObject().apply { addProperty("type", "NoUpdate") }
    private var server: HttpServer? = null

    /** "METHOD /path" of every request received, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    /** E-mails for which a password reset was requested. */
    val resetRequests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val url: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /** The firmware file served at [firmwareUrl] (404 while null). */
    @Volatile
    var firmware: ByteArray? = null
    val firmwareUrl: String get() = url + FIRMWARE_PATH.drop(1)

    fun start(port: Int = 0): FakeRestServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    // ---- accessors for tests ----

    @Synchronized
    fun addDealer(code: String, name: String, theme: String = "theme1"): JsonObject {
        val dealer = JsonObject().apply {
            addProperty("id", uuid()); addProperty("code", code); addProperty("name", name)
            add("address", JsonObject().apply {
                addProperty("postCode", "1000 AA"); addProperty("street", "Main street 1"); addProperty("city", "Amsterdam")
            })
            addProperty("phoneNumber", "+31 20 000 0000"); addProperty("webSite", "")
            addProperty("email", "info@${code.lowercase()}.example"); addProperty("theme", theme)
            add("themes", JsonArray().apply {
                add(JsonObject().apply { addProperty("id", uuid()); addProperty("androidLogoPath", ""); addProperty("androidDarkLogoPath", "") })
            })
            add("sceneImages", defaultSceneImages())
            add("customBlindNames", JsonObject().apply { addProperty("roller", "$name roller") })
        }
        dealers[code.uppercase()] = dealer
        return dealer.deepCopy()
    }

    /** Configures what v1/appConfiguration answers; type is an AppConfigType name. */
    @Synchronized
    fun setAppConfig(type: String, appVersion: String? = null, title: String? = null, message: String? = null) {
        appConfig = JsonObject().apply {
            addProperty("appVersion", appVersion); addProperty("type", type)
            addProperty("title", title); addProperty("message", message)
        }
    }

    @Synchronized
    fun addUser(email: String, password: String, tenantCode: String = "TUISS", dealerCode: String? = null) {
        accounts[key(tenantCode, email)] = Account(email, password, tenantCode).also { it.dealerCode = dealerCode }
    }

    @Synchronized
    fun user(email: String, tenantCode: String = "TUISS"): JsonObject? = accounts[key(tenantCode, email)]?.let { userJson(it) }

    /** The home as GET v1/home gives it: rooms with their blinds and scenes. */
    @Synchronized
    fun home(email: String, tenantCode: String = "TUISS"): JsonObject? = accounts[key(tenantCode, email)]?.let { homeJson(it) }

    @Synchronized
    fun blinds(email: String, tenantCode: String = "TUISS"): List<JsonObject> =
        accounts[key(tenantCode, email)]?.blinds?.values?.map { it.deepCopy() } ?: emptyList()

    @Synchronized
    fun passwordMatches(email: String, password: String, tenantCode: String = "TUISS") =
        accounts[key(tenantCode, email)]?.password == password

    /** Access tokens stop working (401); refresh tokens still renew them. */
    @Synchronized
    fun expireAccessTokens() = tokens.clear()

    /** Access and refresh tokens stop working, so the app's refresh fails too. */
    @Synchronized
    fun revokeAllTokens() { tokens.clear(); refreshTokens.clear() }

    // ---- HTTP ----

    private fun handle(ex: HttpExchange) {
        if (ex.requestURI.path == FIRMWARE_PATH) {
            requests.add("${ex.requestMethod} $FIRMWARE_PATH")
            val file = firmware
            ex.sendResponseHeaders(if (file == null) 404 else 200, file?.size?.toLong() ?: -1)
            ex.responseBody.use { if (file != null) it.write(file) }
            return
        }
        val (code, body) = try {
            synchronized(this) {
                requests.add("${ex.requestMethod} ${ex.requestURI.path}")
                200 to route(ex.requestMethod, ex.requestURI.path.trim('/').split('/'), ex)
            }
        } catch (e: HttpError) {
            e.code to message(e.message)
        } catch (e: RuntimeException) {
            // Malformed JSON or wrong JSON types in the request body.
            400 to message(e.message)
        }
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(m: String, p: List<String>, ex: HttpExchange): JsonElement {
        if (p.size < 2 || p[0] != "v1") throw HttpError(404, "Not found")
        val rest = p.drop(1).joinToString("/")
        val r = p[1]
        val n = p.size
        val arg = p.last()
        when ("$m $rest") {
            "POST User/login" -> return login(body(ex))
            "POST user/register" -> return register(body(ex))
            "POST user/refresh-token" -> return refresh(body(ex))
            "POST user/reset-password/request" -> return resetPassword(body(ex))
            "GET appConfiguration" -> return appConfigFor(query(ex))
        }
        if (m == "GET" && r == "dealer" && n == 3) return dealers[arg.uppercase()]?.deepCopy() ?: throw HttpError(404, "No dealer found")

        val a = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }
            ?: throw HttpError(401, "Unauthorized")
        return when {
            m == "GET" && rest == "user/me" -> userJson(a)
            m == "PATCH" && rest == "user/me" -> editUser(a, body(ex))
            m == "DELETE" && rest == "user/me" -> { deleteAccount(a); JsonObject() }
            m == "GET" && rest == "home" -> JsonArray().apply { add(homeJson(a)) }
            m == "GET" && rest == "room" -> roomsJson(a)
            m == "POST" && rest == "room" -> roomJson(a, createRoom(a, body(ex).str("name")))
            m == "GET" && r == "room" && n == 4 && p[2] == "syncData" -> syncData(a, a.blinds.values.filter { it.str("roomId") == room(a, arg).str("id") })
            m == "PUT" && r == "room" && n == 3 -> roomJson(a, room(a, arg).apply { body(ex).str("name")?.let { addProperty("name", it) } })
            m == "DELETE" && r == "room" && n == 3 -> { deleteRoom(a, room(a, arg)); JsonObject() }
            m == "POST" && rest == "scene" -> saveScene(a, uuid(), body(ex))
            m == "GET" && rest == "scene/GetSceneImages" -> a.dealerCode?.let { dealers[it.uppercase()] }?.arr("sceneImages")?.deepCopy() ?: defaultSceneImages()
            m == "GET" && r == "scene" && n == 3 -> scene(a, arg).deepCopy()
            m == "PUT" && r == "scene" && n == 3 -> saveScene(a, scene(a, arg).str("id")!!, body(ex))
            m == "DELETE" && r == "scene" && n == 3 -> { a.scenes.remove(scene(a, arg).str("id")); JsonObject() }
            m == "POST" && rest == "timer" -> body(ex).let { setTimer(scene(a, it.str("sceneId") ?: ""), uuid(), it) }
            m == "PUT" && r == "timer" && n == 3 -> scene(a, arg).let { s -> setTimer(s, timerId(s) ?: throw HttpError(404, "No timer found"), body(ex)) }
            m == "DELETE" && r == "timer" && n == 3 -> { scene(a, arg).arr("blindScenes").forEach { (it as JsonObject).add("timers", JsonArray()) }; JsonObject() }
            m == "PUT" && rest == "blind/synchronizeBlindTimer" -> { synchronizeBlindTimer(a, body(ex)); JsonObject() }
            m == "PUT" && rest == "blind/batteryStatus" -> { batteryStatus(a, JsonParser.parseString(text(ex)).asJsonArray); JsonObject() }
            m == "POST" && rest == "blind" -> body(ex).let { addBlind(a, room(a, it.str("roomId") ?: ""), it) }
            m == "POST" && rest == "blind/blindRoom" -> body(ex).let { b ->
                val name = b.str("roomName")
                addBlind(a, a.rooms.values.firstOrNull { it.str("name") == name } ?: createRoom(a, name), b)
            }
            m == "GET" && r == "blind" && n == 4 && p[2] == "CheckExistingBlind" -> syncData(a, a.blinds.values.filter { it.str("macAddress").equals(arg, true) })
            m == "GET" && r == "blind" && n == 3 -> blind(a, arg).deepCopy()
            m == "PUT" && r == "blind" && n == 3 -> updateBlind(a, blind(a, arg), body(ex), replace = true)
            m == "PATCH" && r == "blind" && n == 3 -> updateBlind(a, blind(a, arg), body(ex), replace = false)
            m == "DELETE" && r == "blind" && n == 3 -> { deleteBlind(a, blind(a, arg)); JsonObject() }
            else -> throw HttpError(404, "Not found")
        }
    }

    // ---- users and tokens ----

    private fun login(b: JsonObject): JsonObject {
        val a = accounts[key(b.str("tenantCode"), b.str("email"))]
        // 400 rather than 401: a 401 would send the app's TokenAuthenticator into a refresh.
        if (a == null || a.password != b.str("password")) throw HttpError(400, "Invalid e-mail or password")
        return loginResponse(a)
    }

    private fun register(b: JsonObject): JsonObject {
        val email = b.str("email"); val password = b.str("password")
        if (email.isNullOrBlank() || password.isNullOrBlank()) throw HttpError(400, "E-mail and password are required")
        val k = key(b.str("tenantCode"), email)
        // The app reads an internal server error on register as "account exists".
        if (accounts.containsKey(k)) throw HttpError(500, "User already exists")
        return loginResponse(Account(email, password, b.str("tenantCode") ?: "").also { accounts[k] = it })
    }

    private fun refresh(b: JsonObject): JsonObject {
        val (a, oldToken) = refreshTokens.remove(b.str("refreshToken") ?: "") ?: throw HttpError(401, "Invalid refresh token")
        tokens.remove(oldToken)
        return loginResponse(a)
    }

    private fun resetPassword(b: JsonObject): JsonObject {
        val a = accounts[key(b.str("tenantCode"), b.str("email"))] ?: throw HttpError(404, "No user found")
        resetRequests.add(a.email)
        return JsonObject()
    }

    private fun loginResponse(a: Account) = JsonObject().apply {
        val token = uuid(); val refreshToken = uuid()
        tokens[token] = a
        refreshTokens[refreshToken] = a to token
        addProperty("token", token); addProperty("refreshToken", refreshToken); add("user", userJson(a))
    }

    private fun userJson(a: Account) = JsonObject().apply {
        val dealer = a.dealerCode?.let { dealers[it.uppercase()] }
        addProperty("email", a.email)
        if (dealer != null) { add("dealer", dealer.deepCopy()); addProperty("dealerId", dealer.str("id")) }
    }

    private fun editUser(a: Account, b: JsonObject): JsonObject {
        b.str("dealerCode")?.let { code -> a.dealerCode = dealers[code.uppercase()]?.str("code") ?: throw HttpError(404, "No dealer found") }
        b.str("email")?.takeIf { !it.equals(a.email, true) }?.let { email ->
            if (accounts.containsKey(key(a.tenantCode, email))) throw HttpError(409, "E-mail already in use")
            accounts.remove(key(a.tenantCode, a.email)); a.email = email; accounts[key(a.tenantCode, email)] = a
        }
        b.str("password")?.let { a.password = it }
        return userJson(a)
    }

    private fun deleteAccount(a: Account) {
        accounts.values.remove(a)
        tokens.values.removeAll { it === a }
        refreshTokens.values.removeAll { it.first === a }
    }

    // ---- rooms, blinds, scenes, timers ----

    private fun homeJson(a: Account) = JsonObject().apply {
        addProperty("id", a.homeId); addProperty("userId", a.id); add("rooms", roomsJson(a))
    }

    private fun roomsJson(a: Account) = JsonArray().apply { a.rooms.values.forEach { add(roomJson(a, it)) } }

    private fun roomJson(a: Account, room: JsonObject) = room.deepCopy().apply {
        val id = str("id")
        add("blinds", JsonArray().apply { a.blinds.values.filter { it.str("roomId") == id }.forEach { add(it.deepCopy()) } })
        add("scenes", JsonArray().apply { a.scenes.values.filter { it.str("roomId") == id }.forEach { add(it.deepCopy()) } })
    }

    private fun createRoom(a: Account, name: String?): JsonObject {
        if (name.isNullOrBlank()) throw HttpError(400, "Room name is required")
        return JsonObject().apply {
            addProperty("id", uuid()); addProperty("name", name); addProperty("configurationId", uuid()); addProperty("deleted", false)
            a.rooms[str("id")!!] = this
        }
    }

    private fun deleteRoom(a: Account, room: JsonObject) {
        a.rooms.remove(room.str("id"))
        a.blinds.values.filter { it.str("roomId") == room.str("id") }.forEach { deleteBlind(a, it) }
        a.scenes.values.removeAll { it.str("roomId") == room.str("id") }
    }

    private fun room(a: Account, id: String) = a.rooms[id] ?: throw HttpError(404, "No room found")
    private fun blind(a: Account, id: String) = a.blinds[id] ?: throw HttpError(404, "No blind found")
    private fun scene(a: Account, id: String) = a.scenes[id] ?: throw HttpError(404, "No scene found")

    private fun addBlind(a: Account, room: JsonObject, b: JsonObject): JsonObject {
        if (b.str("macAddress").isNullOrBlank()) throw HttpError(400, "macAddress is required")
        val blind = JsonObject().apply { addProperty("id", uuid()) }
        BLIND_FIELDS.forEach { k -> b.get(k)?.let { blind.add(k, it.deepCopy()) } }
        blind.addProperty("roomId", room.str("id"))
        // A new blind holds no timers yet, so there is nothing to synchronise.
        blind.addProperty("synchronized", true)
        a.blinds[blind.str("id")!!] = blind
        return blind.deepCopy()
    }

    private fun updateBlind(a: Account, blind: JsonObject, b: JsonObject, replace: Boolean): JsonObject {
        val roomId = b.str("roomId")?.also { room(a, it) } ?: blind.str("roomId")
        if (replace) blind.keySet().toList().forEach { if (it != "id") blind.remove(it) }
        BLIND_FIELDS.forEach { k -> b.get(k)?.let { blind.add(k, it.deepCopy()) } }
        blind.addProperty("roomId", roomId)
        return blind.deepCopy()
    }

    private fun deleteBlind(a: Account, blind: JsonObject) {
        a.blinds.remove(blind.str("id"))
        a.scenes.values.forEach { s -> s.arr("blindScenes").removeAll { (it as JsonObject).str("blindId") == blind.str("id") } }
    }

    private fun batteryStatus(a: Account, list: JsonArray) {
        val now = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        list.forEach { e ->
            val o = e.asJsonObject
            a.blinds[o.str("blindId")]?.apply { add("batteryStatus", o.get("status")); addProperty("lastChecked", now) }
        }
    }

    private fun saveScene(a: Account, id: String, b: JsonObject): JsonObject {
        room(a, b.str("roomId") ?: "")
        val scene = b.deepCopy().apply { addProperty("id", id) }
        scene.arr("blindScenes").forEach { (it as JsonObject).addProperty("sceneId", id) }
        a.scenes[id] = scene
        return scene.deepCopy()
    }

    private fun timerId(scene: JsonObject) =
        scene.arr("blindScenes").flatMap { (it as JsonObject).arr("timers") }.firstOrNull()?.let { (it as JsonObject).str("id") }

    /** One timer per scene: each blind listed in blindIndexes gets it, with its own index. */
    private fun setTimer(scene: JsonObject, timerId: String, b: JsonObject): JsonObject {
        val time = b.str("time")?.let { TIME.matchEntire(it) }?.destructured?.let { (h, mi, s) ->
            "%02d:%s:%s".format(h.toInt(), mi, s.ifEmpty { "00" })
        } ?: throw HttpError(400, "time must be HH:mm or HH:mm:ss")
        val days = b.get("days")?.deepCopy() ?: JsonObject()
        val indexes = b.arr("blindIndexes").map { it.asJsonObject }
        scene.arr("blindScenes").forEach { e ->
            val bs = e as JsonObject
            bs.add("timers", JsonArray().apply {
                indexes.firstOrNull { it.str("blindId") == bs.str("blindId") }?.let { index ->
                    add(JsonObject().apply {
                        addProperty("id", timerId); addProperty("time", time); add("days", days.deepCopy())
                        addProperty("sceneId", scene.str("id")); add("blindIndex", index.deepCopy())
                    })
                }
            })
        }
        return JsonObject().apply {
            addProperty("id", timerId); addProperty("time", time); add("days", days)
            addProperty("sceneId", scene.str("id")); add("blindIndexes", b.arr("blindIndexes").deepCopy())
        }
    }

    /** BlindSync list: each blind with the scenes it is in and, per scene, its timer and settings. */
    private fun syncData(a: Account, blinds: List<JsonObject>) = JsonArray().apply {
        blinds.forEach { blind ->
            add(JsonObject().apply {
                listOf("id", "macAddress", "name", "type", "motorType", "synchronized").forEach { k -> blind.get(k)?.let { add(k, it.deepCopy()) } }
                add("scenes", JsonArray().apply {
                    a.scenes.values.forEach { s ->
                        val bs = s.arr("blindScenes").map { it as JsonObject }.firstOrNull { it.str("blindId") == blind.str("id") } ?: return@forEach
                        val t = bs.arr("timers").firstOrNull() as JsonObject?
                        add(JsonObject().apply {
                            addProperty("id", s.str("id"))
                            if (t != null) add("timer", JsonObject().apply {
                                addProperty("id", t.str("id")); t.get("blindIndex")?.let { add("blindIndex", it.deepCopy()) }
                                addProperty("time", t.str("time")); add("days", t.get("days")?.deepCopy() ?: JsonObject())
                                add("settings", bs.arr("settings").deepCopy())
                            })
                        })
                    }
                })
            })
        }
    }

    /** The app has written the listed timers to the blind: store their indexes, mark the blind synchronised. */
    private fun synchronizeBlindTimer(a: Account, b: JsonObject) {
        val blind = blind(a, b.str("id") ?: "")
        b.arr("scenes").forEach { e ->
            val sync = e as JsonObject
            val index = (sync.get("timer") as? JsonObject)?.get("blindIndex") as? JsonObject ?: return@forEach
            a.scenes[sync.str("id")]?.arr("blindScenes")?.map { it as JsonObject }?.filter { it.str("blindId") == blind.str("id") }
                ?.flatMap { it.arr("timers") }?.forEach { t ->
                    (t as JsonObject).add("blindIndex", JsonObject().apply { addProperty("blindId", blind.str("id")); add("index", index.get("index")) })
                }
        }
        blind.addProperty("synchronized", true)
    }

    // ---- app configuration ----

    private fun appConfigFor(q: Map<String, String>): JsonObject {
        val type = appConfig.str("type")
        val version = appConfig.str("appVersion")
        val answer = when {
            version == null || type == "NoUpdate" -> type
            (type == "Update" || type == "ForcedUpdate") && !older(q["currentVersion"] ?: "", version) -> "NoUpdate"
            // A skipped update or read message is reported back as lastCheckedVersion.
            type != "ForcedUpdate" && q["lastCheckedVersion"] == version -> "NoUpdate"
            else -> type
        }
        return if (answer == type) appConfig.deepCopy() else JsonObject().apply { addProperty("appVersion", version); addProperty("type", answer) }
    }

    private fun older(current: String, latest: String): Boolean {
        val c = current.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        val l = latest.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(c.size, l.size)) {
            val d = c.getOrElse(i) { 0 } - l.getOrElse(i) { 0 }
            if (d != 0) return d < 0
        }
        return false
    }

    // ---- helpers ----

    private fun text(ex: HttpExchange) = ex.requestBody.use { String(it.readBytes(), Charsets.UTF_8) }
    private fun body(ex: HttpExchange): JsonObject = JsonParser.parseString(text(ex)).let { if (it.isJsonObject) it.asJsonObject else throw HttpError(400, "JSON object expected") }
    private fun query(ex: HttpExchange) = (ex.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    private fun message(msg: String?) = JsonObject().apply { addProperty("message", msg ?: "Error") }
    private fun key(tenantCode: String?, email: String?) = "${tenantCode ?: ""}|${(email ?: "").trim().lowercase()}"
    private fun JsonObject.str(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asString
    private fun JsonObject.arr(k: String): JsonArray = get(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { add(k, it) }

    companion object {
        private val BLIND_FIELDS = listOf(
            "macAddress", "name", "type", "motorType", "productId", "motorFactoryId", "customerId", "appId", "roomId",
            "batteryStatus", "lastChecked", "customPosition", "synchronized", "speed", "favoritePositions"
        )
        private val TIME = Regex("(\\d{1,2}):(\\d{2})(?::(\\d{2}))?")
        private const val FIRMWARE_PATH = "/firmware/firmware.zip"

        private fun uuid() = UUID.randomUUID().toString()

        /** The eight scene images (codes 0..7); no image files, so paths are empty. */
        private fun defaultSceneImages() = JsonArray().apply {
            for (i in 0 until 8) add(JsonObject().apply {
                addProperty("id", "sceneImage${i + 1}"); addProperty("order", i); addProperty("imagePath", "")
                addProperty("code", i); addProperty("translationCode", "scene${i + 1}")
            })
        }

        /** Standalone: FakeRestServer [port] [firmware file], default port 8080. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = FakeRestServer().start(args.firstOrNull()?.toInt() ?: 8080)
            args.getOrNull(1)?.let { server.firmware = java.io.File(it).readBytes() }
            println("REST stand-in listening on ${server.url}")
        }
    }
}
