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
import java.util.Collections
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
    /** Each user's training plan as training/my_training/ gives it (id, days, hour, minute, notification_enabled). */
    /** Vimeo player configs of live events by video id (player.vimeo.com/video/{id}/config). */
    private val liveConfigs = Collections.synchronizedMap(HashMap<Long, Map<String, Any?>>())
    /** HLS playlists and segments served under /live/ (what ExoPlayer loads for a live stream). */
    val liveFiles = Collections.synchronizedMap(HashMap<String, String>())
    private val trainings = Collections.synchronizedMap(HashMap<Long, Map<String, Any?>>())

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

    /** When the user watched or locked a video (RFC 3339), as the API keeps it in the video's status. */
    fun setVideoStatusDates(user: User, videoId: Long, watched: String? = null, locked: String? = null) {
        val statuses = videoStatuses.getValue(user.id)
        synchronized(statuses) {
            statuses.replaceAll { if (it["video_id"] == videoId) it + mapOf("watched_datetime" to watched, "locked_datetime" to locked) else it }
        }
    }

    /** The video that announces the live stream: its description names the live event's video id. */
    fun setVimeoDescription(id: Long, description: String) {
        videos[id] = videos.getValue(id) + ("description" to description)
    }

    /**
     * A Vimeo live event as the player config describes it: status ("started", "pending", ...), scheduled start
     * ("yyyy-MM-dd'T'hh:mm:ssZ"), thumbnail, and an HLS media playlist of one segment on this server.
     */
    fun addLiveEvent(id: Long, status: String, scheduledStartTime: String = "") {
        liveFiles["/live/$id/playlist.m3u8"] = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n" +
            "#EXTINF:4.0,\nsegment0.ts\n"
        liveFiles["/live/$id/segment0.ts"] = ""
        liveConfigs[id] = mapOf(
            "request" to mapOf("files" to mapOf("hls" to mapOf("default_cdn" to "akfire_interconnect_quic",
                "cdns" to mapOf("akfire_interconnect_quic" to mapOf("origin" to "stand-in", "url" to "$url/live/$id/playlist.m3u8"))))),
            "video" to mapOf("id" to id, "title" to "Live $id", "thumbs" to mapOf("1280" to "$url/pictures/live$id.jpg"),
                "live_event" to mapOf("id" to "$id", "status" to status, "ingest" to mapOf("scheduled_start_time" to scheduledStartTime)))
        )
    }

    /** The user's training plan: days of the week (1-7) at an hour and minute. */
    fun setTraining(user: User, days: List<Int>, hour: Int, minute: Int, notificationEnabled: Boolean = true) {
        trainings[user.id] = mapOf("id" to nextId++, "days" to days, "hour" to hour, "minute" to minute,
            "notification_enabled" to notificationEnabled)
    }

    fun requests(method: String, path: String) = synchronized(received) {
        received.filter { it.method == method && it.path.substringBefore('?').endsWith(path) }
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val fields: Map<String, Any?> = when {
            body.isBlank() -> emptyMap()
            contentType.startsWith("application/json") -> mapAdapter.fromJson(body) ?: emptyMap()
            contentType.startsWith("application/x-www-form-urlencoded") -> body.split('&').filter { it.isNotEmpty() }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
            else -> mapOf("body" to body)
        }
        val authorization = exchange.requestHeaders.getFirst("Authorization")
        received += Received(method, exchange.requestURI.toString(), fields, authorization)
        liveFiles[path]?.let { file ->
            val bytes = file.toByteArray()
            exchange.responseHeaders.add("Content-Type", if (path.endsWith(".m3u8")) "application/vnd.apple.mpegurl" else "video/mp2t")
            exchange.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
            return
        }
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
                method == "GET" && api == "training/my_training/" ->
                    return trainings[user.id]?.let { 200 to it } ?: (404 to mapOf("message" to "No training plan."))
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
        Regex("/video/(\\d+)/config").matchEntire(path)?.let { match ->
            return liveConfigs[match.groupValues[1].toLong()]?.let { 200 to it } ?: (404 to mapOf("message" to "not found"))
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
