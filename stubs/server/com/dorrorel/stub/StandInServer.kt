// Stand-in for the app's outside servers, on loopback: the app's REST API (server.example/api/), the Vimeo API
// (api.vimeo.com, player.vimeo.com) and the S3 upload target. Users, tokens and profiles are kept in memory.
// Tests and the start command run it; the setting `com.dorrorel.server` points the app's requests at it.
package com.dorrorel.stub

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class StandInServer : AutoCloseable {

    class User(
        val id: Long, val email: String, var password: String, var name: String = "",
        var showIntro: Boolean = false, var isSubscriber: Boolean = false, var isSynced: Boolean = true,
        var isProfileComplete: Boolean = false, var isBannedOnChat: Boolean = false,
        var isNewsletterSubscriber: Boolean = false, var dietId: Int? = null
    )

    /** A request as the stand-in received it: method, path with query, form or JSON fields. */
    data class Received(val method: String, val path: String, val fields: Map<String, Any?>, val authorization: String?)

    private val moshi = Moshi.Builder().build()
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    private val anyAdapter = moshi.adapter(Any::class.java)
    private val users = Collections.synchronizedMap(LinkedHashMap<String, User>())
    private val accessTokens = Collections.synchronizedMap(HashMap<String, User>())
    private val refreshTokens = Collections.synchronizedMap(HashMap<String, User>())
    val received: MutableList<Received> = Collections.synchronizedList(ArrayList())
    val receipts: MutableList<Map<String, Any?>> = Collections.synchronizedList(ArrayList())
    /** The e-mails that a password reset was asked for (the mail the real server would send). */
    val resetRequests: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val videos = Collections.synchronizedMap(HashMap<Long, Map<String, Any?>>())
    private val albums = Collections.synchronizedMap(LinkedHashMap<Long, Map<String, Any?>>())
    private val albumVideos = Collections.synchronizedMap(HashMap<Long, MutableList<Long>>())
    private val videoStatuses = Collections.synchronizedMap(HashMap<Long, MutableList<Map<String, Any?>>>())
    private var nextId = 1L
    /** The diets users choose from, as diets/ lists them (id, title, subtitle, thumbnail_url, order_position). */
    private val diets = Collections.synchronizedList(ArrayList<Map<String, Any?>>())
    /** Each user's body-measurement feeds (id, creation_datetime, circumferences, photos), oldest first. */
    private val feeds = Collections.synchronizedMap(HashMap<Long, MutableList<MutableMap<String, Any?>>>())
    /** Photos announced by aws/photos/ and waiting for their upload, by the upload URL's path. */
    private val pendingPhotos = Collections.synchronizedMap(HashMap<String, MutableMap<String, Any?>>())
    /** Each user's hydration alert as the API keeps it (id, start_hour, end_hour, notification_enabled). */
    private val hydrationAlerts = Collections.synchronizedMap(HashMap<Long, Map<String, Any?>>())
    /** The files uploaded to the S3 stand-in, by path. */
    val uploads: MutableMap<String, ByteArray> = Collections.synchronizedMap(HashMap())

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
        start()
    }

    /** The base URL that the app's setting `com.dorrorel.server` takes. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun addUser(email: String, password: String, configure: User.() -> Unit = {}): User =
        User(nextId++, email, password).apply(configure).also { users[email] = it }

    fun user(email: String): User? = users[email]

    /** A diet that users can choose; returns its id. */
    fun addDiet(title: String, subtitle: String, orderPosition: Int): Int = nextId++.toInt().also { id ->
        diets += mapOf("id" to id, "title" to title, "subtitle" to subtitle,
            "thumbnail_url" to "$url/pictures/diet$id.jpg", "order_position" to orderPosition)
    }

    /** The diet is no longer offered (as when the server's staff withdraw it). */
    fun removeDiet(id: Int) = synchronized(diets) { diets.removeAll { it["id"] == id } }

    /** A feed of a user as the API keeps it; photos as angle ("F", "S", "B") to URL. Returns its id. */
    fun addFeed(user: User, belly: Float, hip: Float, thigh: Float, created: Date = Date(),
                photos: Map<String, String> = emptyMap()): Int = nextId++.toInt().also { id ->
        feedsOf(user) += mutableMapOf("id" to id, "creation_datetime" to created.let(::rfc3339),
            "belly_circumference" to belly, "hip_circumference" to hip, "thigh_circumference" to thigh,
            "photos" to photos.map { (type, link) -> mapOf("id" to nextId++, "type" to type, "url" to link, "feed" to id) }.toMutableList())
    }

    /** The feed is gone from the server (as when the user removed it on another device). */
    fun removeFeed(user: User, id: Int) = synchronized(feeds) { feedsOf(user).removeAll { it["id"] == id } }

    /** The hydration alert the server keeps for a user, if any. */
    fun hydrationAlert(user: User): Map<String, Any?>? = hydrationAlerts[user.id]

    /** The feeds the server keeps for a user, oldest first. */
    fun feeds(user: User): List<Map<String, Any?>> = feedsOf(user).toList()

    private fun feedsOf(user: User) = feeds.getOrPut(user.id) { Collections.synchronizedList(ArrayList()) }

    private fun rfc3339(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    private fun feedOf(user: User, id: String) = synchronized(feeds) { feedsOf(user).find { it["id"].toString() == id } }

    private fun number(value: Any?) = (value as? Number)?.toFloat() ?: (value as? String)?.toFloatOrNull()

    /** An announced photo: the upload URL that its file goes to; the photo joins its feed once uploaded. */
    private fun announcePhoto(user: User, photoId: Long, fields: Map<String, Any?>): Pair<Int, Any?> {
        val day = fields["feed_datetime"] as? String
        val type = fields["type"] as? String
        if (day.isNullOrBlank() || type !in listOf("F", "S", "B") || (fields["filename"] as? String).isNullOrBlank())
            return 400 to mapOf("message" to "Invalid photo.")
        // the day is the device's; the feed is the user's latest created on that day in its time zone
        val feed = synchronized(feeds) { feedsOf(user).lastOrNull { localDay(it["creation_datetime"] as String) == day } }
            ?: return 400 to mapOf("message" to "No measurements on $day.")
        val key = "/s3/photos/${UUID.randomUUID()}/${fields["filename"]}"
        pendingPhotos[key] = mutableMapOf("id" to photoId, "type" to type, "url" to "$url$key", "feed" to feed["id"])
        return 201 to mapOf("upload_url" to "https://dorrorel-photos.s3.amazonaws.com$key")
    }

    private fun localDay(created: String) = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(created)!!)

    /** Tokens for a user, as a login would hand them out (a test's way to start signed in). */
    fun issueTokens(user: User): Pair<String, String> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = user
        refreshTokens[refresh] = user
        return access to refresh
    }

    /** A Vimeo video with one 540p file and one thumbnail, as the Vimeo API describes it (tags as Vimeo's tag names). */
    fun addVimeoVideo(id: Long, name: String, durationSeconds: Int = 60, tags: List<String> = emptyList(),
                      createdTime: String = "2026-12-01T10:00:00+0000") {
        videos[id] = mapOf(
            "uri" to "/videos/$id", "name" to name, "description" to "", "duration" to durationSeconds,
            "created_time" to createdTime, "tags" to tags.map { mapOf("tag" to it) },
            "pictures" to mapOf("sizes" to listOf(mapOf("width" to 640, "height" to 360, "link" to "$url/pictures/$id.jpg"))),
            "files" to listOf(mapOf("quality" to "sd", "width" to 960, "height" to 540, "fps" to 25, "link" to "$url/files/$id.mp4"))
        )
    }

    /** A Vimeo album (showcase) with one thumbnail; its settings are SEO keywords, as the app reads them. */
    fun addVimeoAlbum(id: Long, name: String, keywords: List<String> = emptyList()) {
        albums[id] = mapOf(
            "uri" to "/users/1/albums/$id", "name" to name, "description" to "",
            "pictures" to mapOf("sizes" to listOf(mapOf("width" to 640, "height" to 360, "link" to "$url/pictures/album$id.jpg"))),
            "seo_keywords" to keywords.map { mapOf("text" to it) }
        )
    }

    /** Puts videos added by [addVimeoVideo] into an album (the news album 6548644 needs no [addVimeoAlbum]). */
    fun addToVimeoAlbum(albumId: Long, vararg videoIds: Long) {
        albumVideos.getOrPut(albumId) { Collections.synchronizedList(ArrayList()) } += videoIds.toList()
    }

    /** A video status of a user as the API keeps it (albumId: the API's album number, which the app matches to an album's AVAILABLE_AFTER_). */
    fun addVideoStatus(user: User, videoId: Long, albumId: Int, order: Int, isWatched: Boolean = false,
                       isLocked: Boolean = false, isIntro: Boolean = false) {
        videoStatuses.getOrPut(user.id) { Collections.synchronizedList(ArrayList()) } += mapOf(
            "id" to nextId++, "video_id" to videoId, "album" to mapOf("id" to albumId, "album_id" to albumId, "title" to ""),
            "video_order_id" to order, "is_watched" to isWatched, "is_locked" to isLocked, "is_intro" to isIntro
        )
    }

    fun requests(method: String, path: String) = synchronized(received) {
        received.filter { it.method == method && it.path.substringBefore('?').endsWith(path) }
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath
        val raw = exchange.requestBody.readBytes()
        val body = raw.toString(Charsets.UTF_8)
        val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val fields: Map<String, Any?> = when {
            body.isBlank() -> emptyMap()
            contentType.startsWith("application/json") && body.trimStart().startsWith("[") -> mapOf("body" to anyAdapter.fromJson(body))
            contentType.startsWith("application/json") -> mapAdapter.fromJson(body) ?: emptyMap()
            contentType.startsWith("application/x-www-form-urlencoded") -> body.split('&').filter { it.isNotEmpty() }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
            else -> mapOf("body" to body)
        }
        val authorization = exchange.requestHeaders.getFirst("Authorization")
        if (method == "PUT" && path.startsWith("/s3/")) {
            received += Received(method, exchange.requestURI.toString(), mapOf("Content-Type" to contentType), authorization)
            val photo = pendingPhotos.remove(path)
            if (photo != null) {
                uploads[path] = raw
                val feedPhotos = synchronized(feeds) { feeds.values.flatten().find { it["id"] == photo["feed"] } }
                    ?.let { @Suppress("UNCHECKED_CAST") (it["photos"] as MutableList<Map<String, Any?>>) }
                feedPhotos?.run { removeAll { it["type"] == photo["type"] }; add(photo) }
            }
            exchange.sendResponseHeaders(if (photo != null) 200 else 403, -1)
            return
        }
        if (method == "GET" && path.startsWith("/s3/")) {
            val file = uploads[path]
            exchange.responseHeaders.add("Content-Type", "image/jpeg")
            exchange.sendResponseHeaders(if (file != null) 200 else 404, file?.size?.toLong() ?: -1)
            file?.let { exchange.responseBody.write(it) }
            return
        }
        received += Received(method, exchange.requestURI.toString(), fields, authorization)
        val (status, answer) = route(method, path, fields, authorization)
        val bytes = (if (answer == null) "" else anyAdapter.toJson(answer)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun signedIn(authorization: String?): User? =
        authorization?.removePrefix("Bearer ")?.trim()?.let { accessTokens[it] }

    private fun tokens(user: User) = issueTokens(user).let { (access, refresh) -> mapOf("access" to access, "refresh" to refresh) }

    private fun profile(user: User) = mapOf(
        "id" to user.id, "name" to user.name, "show_intro" to user.showIntro, "has_subscription" to user.isSubscriber,
        "is_synced" to user.isSynced, "is_profile_complete" to user.isProfileComplete,
        "is_banned_on_chat" to user.isBannedOnChat, "is_newsletter_subscriber" to user.isNewsletterSubscriber
    )

    private fun route(method: String, path: String, fields: Map<String, Any?>, authorization: String?): Pair<Int, Any?> {
        val api = path.substringAfter("/api/", "")
        if (method == "POST" && api == "auth/users/token_obtain/") {
            val user = users[fields["email"]]
            return if (user != null && user.password == fields["password"]) 200 to tokens(user)
            else 401 to mapOf("message" to "No active account found with the given credentials")
        }
        if (method == "POST" && api == "auth/users/register/") {
            val email = fields["email"] as? String
            val password = fields["password"] as? String
            if (email.isNullOrBlank() || password.isNullOrEmpty()) return 400 to mapOf("message" to "E-mail and password are required.")
            if (users.containsKey(email)) return 409 to mapOf("message" to "A user with this e-mail already exists.")
            addUser(email, password) { isNewsletterSubscriber = fields["is_newsletter_subscriber"] == "true" }
            return 201 to null
        }
        if (method == "POST" && api == "auth/users/send_reset_password_email/") {
            val email = fields["email"] as? String
            if (email == null || !users.containsKey(email)) return 400 to mapOf("message" to "No user with this e-mail.")
            resetRequests += email
            return 200 to null
        }
        if (method == "POST" && api == "auth/users/facebook_auth/") {
            val email = fields["email"] as? String
            if (email.isNullOrBlank() || (fields["user_token"] as? String).isNullOrEmpty())
                return 400 to mapOf("message" to "Invalid Facebook token.")
            val user = users[email] ?: addUser(email, UUID.randomUUID().toString())
            return 200 to tokens(user)
        }
        if (method == "POST" && api == "auth/token/refresh/") {
            val user = refreshTokens[fields["refresh"]] ?: return 401 to mapOf("message" to "Token is invalid or expired")
            val access = UUID.randomUUID().toString()
            accessTokens[access] = user
            return 200 to mapOf("access" to access)
        }
        if (api.isNotEmpty()) {
            val user = signedIn(authorization)
                ?: return 401 to mapOf("message" to "Authentication credentials were not provided.")
            when {
                method == "GET" && api == "auth/users/me/" -> return 200 to profile(user)
                method == "POST" && api == "auth/users/subscribe_newsletter/" -> { user.isNewsletterSubscriber = true; return 200 to null }
                method == "POST" && api == "auth/users/unsubscribe_newsletter/" -> { user.isNewsletterSubscriber = false; return 200 to null }
                method == "DELETE" && api == "auth/users/delete_account/" -> {
                    users.remove(user.email)
                    synchronized(accessTokens) { accessTokens.values.removeAll { it === user } }
                    synchronized(refreshTokens) { refreshTokens.values.removeAll { it === user } }
                    return 204 to null
                }
                method == "GET" && api == "videostatus/" -> return 200 to (videoStatuses[user.id]?.toList() ?: emptyList())
                method == "GET" && api == "diets/has_diet/" ->
                    return if (user.dietId != null) 200 to null else 404 to mapOf("message" to "No diet chosen.")
                method == "GET" && api == "diets/" -> return 200 to diets.toList()
                method == "POST" && api == "diets/set_diet/" -> {
                    val id = (fields["diet_type"] as? String)?.toIntOrNull()
                    if (id == null || synchronized(diets) { diets.none { it["id"] == id } })
                        return 400 to mapOf("message" to "Invalid diet type.")
                    user.dietId = id
                    return 200 to null
                }
                method == "GET" && api == "feeds/" -> return 200 to feeds(user)
                method == "POST" && api == "feeds/" -> {
                    val sizes = listOf("belly_circumference", "hip_circumference", "thigh_circumference").map { number(fields[it]) }
                    if (sizes.any { it == null }) return 400 to mapOf("message" to "All three circumferences are required.")
                    val id = addFeed(user, sizes[0]!!, sizes[1]!!, sizes[2]!!)
                    return 201 to feedOf(user, id.toString())
                }
                method == "PATCH" && api == "auth/users/${user.id}/" -> {
                    (fields["name"] as? String)?.let { user.name = it }
                    (fields["show_intro"] as? String)?.let { user.showIntro = it == "true" }
                    return 200 to profile(user)
                }
                method == "POST" && api == "aws/photos/" -> return announcePhoto(user, nextId++, fields)
                api.startsWith("aws/photos/") && method == "PUT" -> {
                    val photoId = api.removePrefix("aws/photos/").trimEnd('/').toLongOrNull()
                    if (photoId == null || synchronized(feeds) { feedsOf(user).none { feed ->
                            (feed["photos"] as List<*>).any { (it as Map<*, *>)["id"].toString() == photoId.toString() } } })
                        return 404 to mapOf("message" to "Not found.")
                    return announcePhoto(user, photoId, fields)
                }
                api.startsWith("feeds/") -> {
                    val id = api.removePrefix("feeds/").substringBefore('/')
                    val feed = feedOf(user, id) ?: return 404 to mapOf("message" to "Not found.")
                    when {
                        method == "GET" && api == "feeds/$id/" -> return 200 to feed
                        method == "PATCH" && api == "feeds/$id/" -> {
                            for (name in listOf("belly_circumference", "hip_circumference", "thigh_circumference"))
                                number(fields[name])?.let { feed[name] = it }
                            return 200 to feed
                        }
                        method == "DELETE" && api == "feeds/$id/" -> { feedsOf(user).remove(feed); return 204 to null }
                        method == "DELETE" && api == "feeds/$id/delete_photos/" -> { feed["photos"] = mutableListOf<Map<String, Any?>>(); return 204 to null }
                    }
                }
                // an unsynced user's data kept on the device: feeds, the hydration alert, watched videos
                method == "POST" && api == "androidfeedsynchronization/" -> {
                    val sent = fields["body"] as? List<*> ?: return 400 to mapOf("message" to "A list of feeds is required.")
                    for (feed in sent.filterIsInstance<Map<*, *>>()) {
                        val sizes = listOf("bellyCircumference", "hipCircumference", "thighCircumference").map { number(feed[it]) }
                        val created = (feed["creationTimeMilliseconds"] as? Number)?.toLong()
                        if (sizes.any { it == null } || created == null) return 400 to mapOf("message" to "Invalid feed.")
                        addFeed(user, sizes[0]!!, sizes[1]!!, sizes[2]!!, Date(created))
                    }
                    user.isSynced = true
                    return 201 to null
                }
                method == "POST" && api == "hydration_alert/" -> {
                    if (listOf("start_hour", "end_hour").any { number(fields[it]) == null }) return 400 to mapOf("message" to "Invalid hydration alert.")
                    val alert = fields + ("id" to (hydrationAlerts[user.id]?.get("id") ?: nextId++))
                    hydrationAlerts[user.id] = alert
                    return 201 to alert
                }
                method == "POST" && api == "androidvideostatus/" -> {
                    for ((album, statuses) in fields) for (status in (statuses as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()) {
                        val videoId = (status["videoID"] as? Number)?.toLong() ?: return 400 to mapOf("message" to "Invalid video status.")
                        addVideoStatus(user, videoId, album.toIntOrNull() ?: 0, (status["videoNumber"] as? Number)?.toInt() ?: 0,
                            status["isWatched"] == true, status["isLocked"] == true, status["isIntro"] == true)
                    }
                    return 201 to null
                }
                method == "POST" && api == "inappsubscriptions/receipt_android/" -> {
                    val token = fields["purchase_token"] as? String
                    if (token.isNullOrEmpty() || (fields["product_id"] as? String).isNullOrEmpty())
                        return 400 to mapOf("message" to "Invalid receipt")
                    receipts += fields
                    user.isSubscriber = true
                    return 201 to null
                }
            }
            return 404 to mapOf("message" to "Not found.")
        }
        if (path == "/me/albums") {
            if (authorization.isNullOrBlank()) return 401 to mapOf("error" to "unauthorized")
            val data = albums.values.toList()
            return 200 to mapOf("data" to data, "total" to data.size, "page" to 1, "per_page" to 100)
        }
        Regex("/me/albums/(\\d+)/videos").matchEntire(path)?.let { match ->
            if (authorization.isNullOrBlank()) return 401 to mapOf("error" to "unauthorized")
            val albumId = match.groupValues[1].toLong()
            if (albumId !in albums && albumId !in albumVideos) return 404 to mapOf("error" to "not found")
            val data = albumVideos[albumId]?.toList().orEmpty().mapNotNull { videos[it] }
            return 200 to mapOf("data" to data, "total" to data.size, "page" to 1, "per_page" to 100)
        }
        Regex("/videos/(\\d+)").matchEntire(path)?.let { match ->
            if (authorization.isNullOrBlank()) return 401 to mapOf("error" to "unauthorized")
            val video = videos[match.groupValues[1].toLong()] ?: return 404 to mapOf("error" to "not found")
            return 200 to video
        }
        return 404 to mapOf("message" to "Not found.")
    }
}
