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
    /** What Google Play's purchase check, which the real server asks about each receipt, answers: null for a valid purchase. */
    @Volatile var playVerificationError: String? = null
    /** The diets users choose from, as diets/ lists them (id, title, subtitle, thumbnail_url, order_position). */
    private val diets = Collections.synchronizedList(ArrayList<Map<String, Any?>>())
    /** Chat names by user id (the shoutbox's join), and the chat messages users reported (reporter, author, message). */
    private val chatNames = Collections.synchronizedMap(HashMap<Long, String>())
    val banRequests: MutableList<Triple<Long, Long, String>> = Collections.synchronizedList(ArrayList())
    /** Each user's hydration alert (id, start_hour, end_hour, notification_enabled) and training plan (id, days, hour, minute, notification_enabled). */
    private val hydrationAlerts = Collections.synchronizedMap(HashMap<Long, Map<String, Any?>>())
    private val trainingPlans = Collections.synchronizedMap(HashMap<Long, Map<String, Any?>>())
    /** Each user's training program stage (current_stage, is_stage_completed, next_stage). */
    private val trainingStages = Collections.synchronizedMap(HashMap<Long, Map<String, Any?>>())
    /** Vimeo player configs of live events by video id (player.vimeo.com/video/{id}/config). */
    private val liveConfigs = Collections.synchronizedMap(HashMap<Long, Map<String, Any?>>())
    /** Media served by path: HLS playlists and segments under /live/, video files under /files/ (what ExoPlayer loads). */
    private val mediaFiles = Collections.synchronizedMap(HashMap<String, ByteArray>())
    /** The meals of the diets (diets/meals/), the users' calorie goals, days (daily balances) and shopping lists. */
    private val meals = Collections.synchronizedMap(LinkedHashMap<Int, Map<String, Any?>>())
    private val caloriesGoals = Collections.synchronizedMap(HashMap<Long, Map<String, Any?>>())
    private val dailyBalances = Collections.synchronizedList(ArrayList<MutableMap<String, Any?>>())
    private val shoppingCarts = Collections.synchronizedList(ArrayList<MutableMap<String, Any?>>())
    /** Each user's body-measurement feeds (id, creation_datetime, circumferences, photos), oldest first. */
    private val feeds = Collections.synchronizedMap(HashMap<Long, MutableList<MutableMap<String, Any?>>>())
    /** Photos announced by aws/photos/ and waiting for their upload, by the upload URL's path. */
    private val pendingPhotos = Collections.synchronizedMap(HashMap<String, MutableMap<String, Any?>>())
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

    /** The user's chat name, as the shoutbox's join sets it. */
    fun chatName(user: User): String? = chatNames[user.id]

    fun setChatName(user: User, name: String) { chatNames[user.id] = name }

    /** A diet that users can choose; returns its id. */
    fun addDiet(title: String, subtitle: String, orderPosition: Int): Int = nextId++.toInt().also { id ->
        diets += mapOf("id" to id, "title" to title, "subtitle" to subtitle,
            "thumbnail_url" to "$url/pictures/diet$id.jpg", "order_position" to orderPosition)
    }

    /** The diet is no longer offered (as when the server's staff withdraw it). */
    fun removeDiet(id: Int) = synchronized(diets) { diets.removeAll { it["id"] == id } }

    /**
     * A meal of a diet; mealType is the API's number (1 breakfast, 2 second breakfast, 3 lunch, 4 dinner, 5 snack),
     * ingredients are (name, grams), recipe the steps' texts. Returns the meal's id.
     */
    fun addMeal(dietId: Int, name: String, mealType: Int, kcal: Int, protein: Int, carbs: Int, fat: Int,
                ingredients: List<Pair<String, Int>> = emptyList(), recipe: List<String> = emptyList(), videoUrl: String = ""): Int =
        nextId++.toInt().also { id ->
            val diet = synchronized(diets) { diets.first { it["id"] == dietId } }
            meals[id] = mapOf("id" to id, "diet" to dietId, "diet_type" to diet["title"], "meal_type" to mealTypeNames[mealType - 1],
                "calories" to mapOf("amount" to kcal, "protein" to protein, "carbs" to carbs, "fat" to fat),
                "name" to name, "video_url" to videoUrl, "recipe" to mapOf("id" to id, "recipe" to recipe.mapIndexed { i, text ->
                    mapOf("id" to nextId++.toInt(), "text" to text, "step_number" to i + 1) }),
                "ingredients_detail" to ingredients.map { (ingredient, grams) ->
                    mapOf("id" to nextId++.toInt(), "ingredient" to ingredient, "weight" to grams, "amount" to 1, "unit" to "g") })
        }

    /** The user's calorie goal as update_calories_goal/ stored it ({amount, protein, carbs, fat}), or null. */
    fun caloriesGoal(user: User): Map<String, Any?>? = caloriesGoals[user.id]

    fun setCaloriesGoal(user: User, amount: Int, protein: Int, carbs: Int, fat: Int) {
        caloriesGoals[user.id] = mapOf("amount" to amount, "protein" to protein, "carbs" to carbs, "fat" to fat)
    }

    /** An ingredient of a meal on the user's shopping list for a day (yyyy-MM-dd), as shopping_cart/ adds it; returns the item's id. */
    @Suppress("UNCHECKED_CAST")
    fun addToCart(user: User, mealId: Int, ingredient: String, date: String): Int = nextId++.toInt().also { id ->
        val detail = (meals.getValue(mealId)["ingredients_detail"] as List<Map<String, Any?>>).first { it["ingredient"] == ingredient }
        shoppingCarts += mutableMapOf("id" to id, "user" to user.id, "ingredient_detail" to detail["id"], "checked" to false, "date" to date)
    }

    /** A meal in the user's day (date as yyyy-MM-dd), as daily_balances/ adds it; returns the entry's id. */
    fun addToDay(user: User, mealId: Int, mealType: Int, date: String): Int = nextId++.toInt().also { id ->
        dailyBalances += mutableMapOf("id" to id, "user" to user.id, "meal" to mealId, "meal_type" to mealType, "date" to date)
    }

    /** The user's shopping list items (id, ingredient_detail, checked, date) and days' meals (id, meal, meal_type, date). */
    fun shoppingCart(user: User) = synchronized(shoppingCarts) { shoppingCarts.filter { it["user"] == user.id } }
    fun dailyBalances(user: User) = synchronized(dailyBalances) { dailyBalances.filter { it["user"] == user.id } }

    /** A feed of a user as the API keeps it; photos as angle ("F", "S", "B") to URL. Returns its id. */
    fun addFeed(user: User, belly: Float, hip: Float, thigh: Float, created: Date = Date(),
                photos: Map<String, String> = emptyMap()): Int = nextId++.toInt().also { id ->
        feedsOf(user) += mutableMapOf("id" to id, "creation_datetime" to created.let(::rfc3339),
            "belly_circumference" to belly, "hip_circumference" to hip, "thigh_circumference" to thigh,
            "photos" to photos.map { (type, link) -> mapOf("id" to nextId++, "type" to type, "url" to link, "feed" to id) }.toMutableList())
    }

    /** The feed is gone from the server (as when the user removed it on another device). */
    fun removeFeed(user: User, id: Int) = synchronized(feeds) { feedsOf(user).removeAll { it["id"] == id } }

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

    /** The user's access tokens expire (their refresh tokens still work); with [refreshToo] their refresh tokens too. */
    fun expireTokens(user: User, refreshToo: Boolean = false) {
        synchronized(accessTokens) { accessTokens.values.removeAll { it === user } }
        if (refreshToo) synchronized(refreshTokens) { refreshTokens.values.removeAll { it === user } }
    }

    /** A Vimeo video with one 540p file (served when its bytes are given) and one thumbnail, as the Vimeo API describes it (tags as Vimeo's tag names). */
    fun addVimeoVideo(id: Long, name: String, durationSeconds: Int = 60, tags: List<String> = emptyList(),
                      createdTime: String = "2026-12-01T10:00:00+0000", file: ByteArray? = null) {
        file?.let { mediaFiles["/files/$id.mp4"] = it }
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
                       isLocked: Boolean = false, isIntro: Boolean = false, watchedAt: String? = null) {
        videoStatuses.getOrPut(user.id) { Collections.synchronizedList(ArrayList()) } += mapOf(
            "id" to nextId++, "video_id" to videoId, "album" to mapOf("id" to albumId, "album_id" to albumId, "title" to ""),
            "video_order_id" to order, "is_watched" to isWatched, "is_locked" to isLocked, "is_intro" to isIntro,
            "watched_datetime" to watchedAt
        )
    }

    /** A user's video statuses as the API keeps them. */
    fun videoStatuses(user: User): List<Map<String, Any?>> = videoStatuses[user.id]?.toList().orEmpty()
    /** A user's hydration alert as the API keeps it, or null; [setHydrationAlert] stores one (as the user would have from another device). */
    fun hydrationAlert(user: User): Map<String, Any?>? = hydrationAlerts[user.id]

    fun setHydrationAlert(user: User, startHour: Int, endHour: Int, enabled: Boolean = true): Int = nextId++.toInt().also { id ->
        hydrationAlerts[user.id] = mapOf("id" to id, "start_hour" to startHour, "end_hour" to endHour, "notification_enabled" to enabled)
    }

    /** The alert is gone from the server (as when it was removed from another device). */
    fun removeHydrationAlert(user: User) = hydrationAlerts.remove(user.id)

    /** A user's training plan as the API keeps it (days 1 = Monday .. 7 = Sunday), or null. */
    fun trainingPlan(user: User): Map<String, Any?>? = trainingPlans[user.id]

    fun setTrainingPlan(user: User, days: List<Int>, hour: Int, minute: Int, enabled: Boolean = true): Int = nextId++.toInt().also { id ->
        trainingPlans[user.id] = mapOf("id" to id, "days" to days, "hour" to hour, "minute" to minute, "notification_enabled" to enabled)
    }

    fun removeTrainingPlan(user: User) = trainingPlans.remove(user.id)

    /** The user's training program stage, as training/current_stage/ tells it. */
    fun setTrainingStage(user: User, current: String, isCompleted: Boolean, next: String?) {
        trainingStages[user.id] = mapOf("current_stage" to current, "is_stage_completed" to isCompleted, "next_stage" to next)
    }

    /** This week, Monday to Sunday: a day is done when a non-intro video was watched on it. */
    private fun trainingWeek(user: User): List<Map<String, Any?>> {
        val today = java.time.LocalDate.now()
        val watchedDays = videoStatuses[user.id]?.toList().orEmpty().filter { it["is_intro"] != true }
            .mapNotNull { (it["watched_datetime"] as? String)?.let { at -> java.time.OffsetDateTime.parse(at).atZoneSameInstant(java.time.ZoneId.systemDefault()).toLocalDate() } }
        return (0L..6L).map { today.with(java.time.DayOfWeek.MONDAY).plusDays(it) }.map { day ->
            mapOf("date" to rfc3339(Date.from(day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant())),
                "is_training_done" to (day in watchedDays), "is_today_date" to (day == today))
        }
    }

    /** The server loses the user's video statuses (their PATCHes then answer 404). */
    fun removeVideoStatuses(user: User) = videoStatuses.remove(user.id)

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
        // The playlist is fixed at one segment and never grows, unlike a running live stream's HLS
        // playlist, which gains segments as the broadcast goes on.
        mediaFiles["/live/$id/playlist.m3u8"] = ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n" +
            "#EXTINF:4.0,\nsegment0.ts\n").toByteArray()
        // The segment is empty, so a player that fetches it gets no audio or video, unlike the
        // segment of a real stream.
        mediaFiles["/live/$id/segment0.ts"] = ByteArray(0)
        liveConfigs[id] = mapOf(
            "request" to mapOf("files" to mapOf("hls" to mapOf("default_cdn" to "akfire_interconnect_quic",
                "cdns" to mapOf("akfire_interconnect_quic" to mapOf("origin" to "stand-in", "url" to "$url/live/$id/playlist.m3u8"))))),
            "video" to mapOf("id" to id, "title" to "Live $id", "thumbs" to mapOf("1280" to "$url/pictures/live$id.jpg"),
                "live_event" to mapOf("id" to "$id", "status" to status, "ingest" to mapOf("scheduled_start_time" to scheduledStartTime)))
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
            // Only the first PUT to an announced path succeeds. The path is matched without its
            // query, and no signature is checked. A repeated or unannounced PUT gets 403, whereas
            // an S3 presigned URL accepts any PUT that carries a valid signature until it expires.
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
            // Every object comes back as image/jpeg, whatever was uploaded, whereas S3 answers
            // with the Content-Type stored with the object.
            exchange.responseHeaders.add("Content-Type", "image/jpeg")
            exchange.sendResponseHeaders(if (file != null) 200 else 404, file?.size?.toLong() ?: -1)
            file?.let { exchange.responseBody.write(it) }
            return
        }
        received += Received(method, exchange.requestURI.toString(), fields, authorization)
        mediaFiles[path]?.let { bytes ->
            exchange.responseHeaders.add("Content-Type", when (path.substringAfterLast('.')) {
                "m3u8" -> "application/vnd.apple.mpegurl"; "mp4" -> "video/mp4"; else -> "video/mp2t" })
            exchange.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
            return
        }
        val (status, answer) = route(method, path, fields, authorization, exchange.requestURI.rawQuery)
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

    private fun hour(value: Any?, max: Int = 23) = (value as? Number)?.toInt()?.takeIf { it in 0..max && it.toDouble() == value.toDouble() }

    /** start_hour, end_hour and notification_enabled of a hydration alert's JSON body, or null when one is missing or out of range. */
    private fun hydrationAlert(fields: Map<String, Any?>): Triple<Int, Int, Boolean>? {
        val start = hour(fields["start_hour"]) ?: return null
        val end = hour(fields["end_hour"]) ?: return null
        val enabled = fields["notification_enabled"] as? Boolean ?: return null
        return Triple(start, end, enabled)
    }

    /** A training plan's JSON body without its id, or null when a field is missing or out of range. */
    private fun trainingPlan(fields: Map<String, Any?>): Map<String, Any?>? {
        val days = (fields["days"] as? List<*>)?.map { hour(it, 7)?.takeIf { day -> day >= 1 } ?: return null } ?: return null
        val hour = hour(fields["hour"]) ?: return null
        val minute = hour(fields["minute"], 59) ?: return null
        val enabled = fields["notification_enabled"] as? Boolean ?: return null
        return mapOf("days" to days.distinct().sorted(), "hour" to hour, "minute" to minute, "notification_enabled" to enabled)
    }

    /** Marks a user's video status (set_as_locked / set_as_watched) with the time it happened. */
    private fun markVideoStatus(user: User, id: Long, flag: String): Pair<Int, Any?> {
        val statuses = videoStatuses[user.id] ?: return 404 to mapOf("message" to "Not found.")
        synchronized(statuses) {
            val index = statuses.indexOfFirst { (it["id"] as Number).toLong() == id }
            if (index < 0) return 404 to mapOf("message" to "Not found.")
            val now = rfc3339(Date())
            statuses[index] = statuses[index] + if (flag == "watched") mapOf("is_watched" to true, "watched_datetime" to now)
                else mapOf("is_locked" to true, "locked_datetime" to now)
            return 200 to statuses[index]
        }
    }

    private val mealTypeNames = listOf("\u015aniadanie", "II \u015bniadanie", "Obiad", "Kolacja", "Przek\u0105ska")

    private fun sum(calories: List<Map<String, Any?>>) = listOf("amount", "protein", "carbs", "fat")
        .associateWith { key -> calories.sumOf { (it[key] as Number).toInt() } }

    @Suppress("UNCHECKED_CAST")
    private fun dayOf(user: User, date: String): Any {
        val diet = synchronized(diets) { diets.firstOrNull { it["id"] == user.dietId } }
        val entries = dailyBalances(user).filter { it["date"] == date }
        val categories = (1..5).map { type ->
            val added = entries.filter { it["meal_type"] == type }.map { entry ->
                val meal = meals.getValue(entry["meal"] as Int)
                mapOf("id" to entry["id"], "meal_id" to meal["id"], "meal_type" to mealTypeNames[type - 1],
                    "calories" to meal["calories"], "name" to meal["name"], "video_url" to meal["video_url"])
            }
            mapOf("total_kcal" to sum(added.map { it["calories"] as Map<String, Any?> }), "meal_type" to type,
                "meal_type_name" to mealTypeNames[type - 1], "meals" to added)
        }
        return mapOf(
            "diet" to mapOf<String, Any?>("id" to user.id, "diet_type" to user.dietId, "diet_name" to (diet?.get("title") ?: ""),
                "calories_goal" to mapOf("id" to user.id, "calorie" to (caloriesGoals[user.id] ?: emptyMap<String, Any?>()))),
            "meals" to mapOf("total_kcal" to sum(categories.flatMap { c -> (c["meals"] as List<Map<String, Any?>>).map { it["calories"] as Map<String, Any?> } }),
                "meals" to categories))
    }

    /** diets/meals/, daily_balances/, shopping_cart/ and update_calories_goal/ of a signed-in user. */
    @Suppress("UNCHECKED_CAST")
    private fun dietDay(method: String, api: String, fields: Map<String, Any?>, user: User, query: String?): Pair<Int, Any?> {
        val date = query.orEmpty().split('&').firstOrNull { it.startsWith("date=") }?.substringAfter('=')
        val id = api.trimEnd('/').substringAfterLast('/').toIntOrNull()
        if (user.dietId == null) return 404 to mapOf("message" to "No diet chosen.")
        when {
            method == "GET" && api == "diets/meals/" -> return 200 to meals.values.filter { it["diet"] == user.dietId }
                .map { it - "diet" - "recipe" - "ingredients_detail" - "diet_type" }
            method == "GET" && api.startsWith("diets/meals/") ->
                return meals[id]?.let { 200 to it - "diet" } ?: (404 to mapOf("message" to "No such meal."))
            method == "GET" && api == "diets/daily_balances/" ->
                return if (date == null) 400 to mapOf("message" to "A date is required.") else 200 to dayOf(user, date)
            method == "POST" && api == "diets/daily_balances/" -> {
                val meal = (fields["meal"] as? String)?.toIntOrNull()?.takeIf { it in meals }
                val type = (fields["meal_type"] as? String)?.toIntOrNull()?.takeIf { it in 1..5 }
                val day = fields["date_added"] as? String
                if (meal == null || type == null || day.isNullOrEmpty()) return 400 to mapOf("message" to "Invalid meal.")
                dailyBalances += mutableMapOf("id" to nextId++.toInt(), "user" to user.id, "meal" to meal, "meal_type" to type, "date" to day)
                return 201 to null
            }
            method == "DELETE" && api.startsWith("diets/daily_balances/") -> synchronized(dailyBalances) {
                return if (dailyBalances.removeAll { it["id"] == id && it["user"] == user.id }) 204 to null
                else 404 to mapOf("message" to "No such meal in the diet.")
            }
            method == "PATCH" && api == "diets/update_calories_goal/" -> {
                val calorie = fields["calorie"] as? Map<String, Any?>
                val values = listOf("amount", "protein", "carbs", "fat").associateWith { (calorie?.get(it) as? Number)?.toInt() }
                if (values.values.any { it == null || it < 0 }) return 400 to mapOf("message" to "Ensure the calories are not negative.")
                caloriesGoals[user.id] = values
                return 200 to null
            }
            method == "GET" && api == "diets/shopping_cart/" -> return 200 to shoppingCart(user).filter { it["date"] == date }.map { item ->
                val ingredient = meals.values.flatMap { it["ingredients_detail"] as List<Map<String, Any?>> }.first { it["id"] == item["ingredient_detail"] }
                mapOf("id" to item["id"], "ingredient_detail" to ingredient, "checked" to item["checked"], "date" to item["date"])
            }
            method == "POST" && api == "diets/shopping_cart/" -> {
                val ingredient = (fields["ingredient_detail"] as? String)?.toIntOrNull()
                val day = fields["date"] as? String
                if (ingredient == null || day.isNullOrEmpty() ||
                    meals.values.none { meal -> (meal["ingredients_detail"] as List<Map<String, Any?>>).any { it["id"] == ingredient } })
                    return 400 to mapOf("message" to "Invalid ingredient.")
                shoppingCarts += mutableMapOf("id" to nextId++.toInt(), "user" to user.id, "ingredient_detail" to ingredient, "checked" to false, "date" to day)
                return 201 to null
            }
            api.startsWith("diets/shopping_cart/") -> synchronized(shoppingCarts) {
                val item = shoppingCarts.firstOrNull { it["id"] == id && it["user"] == user.id }
                    ?: return 404 to mapOf("message" to "No such item.")
                if (method == "DELETE") shoppingCarts.remove(item) else if (method == "PATCH") item["checked"] = item["checked"] != true
                else return 405 to mapOf("message" to "Method not allowed.")
                return if (method == "DELETE") 204 to null else 200 to null
            }
        }
        return 404 to mapOf("message" to "Not found.")
    }

    private fun route(method: String, path: String, fields: Map<String, Any?>, authorization: String?, query: String? = null): Pair<Int, Any?> {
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
        if (method == "POST" && api == "auth/users/bind_accounts/") {
            // links an e-mail and password to the account already under that e-mail (e.g. made by a Facebook sign-in)
            val user = users[fields["email"]] ?: return 404 to mapOf("message" to "No user with this e-mail.")
            val password = fields["password"] as? String
            if (password.isNullOrEmpty()) return 400 to mapOf("message" to "E-mail and password are required.")
            user.password = password
            user.isNewsletterSubscriber = fields["is_newsletter_subscriber"] == "true"
            return 200 to null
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
        if (method == "POST" && api == "auth/users/google_auth/") {
            val email = fields["email"] as? String
            if (email.isNullOrBlank() || (fields["user_token"] as? String).isNullOrEmpty())
                return 400 to mapOf("message" to "Invalid Google token.")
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
                method == "GET" && api == "auth/users/get_chat_username/" -> return 200 to mapOf("chat_username" to (chatNames[user.id] ?: ""))
                method == "PATCH" && api == "auth/users/set_chat_username/" -> {
                    val name = (fields["chat_username"] as? String)?.trim()
                    if (name.isNullOrEmpty()) return 400 to mapOf("message" to "A chat name is required.")
                    if (synchronized(chatNames) { chatNames.any { it.key != user.id && it.value.equals(name, ignoreCase = true) } })
                        return 400 to mapOf("message" to "This chat name is already taken.")
                    chatNames[user.id] = name
                    return 200 to null
                }
                method == "POST" && Regex("auth/users/(\\d+)/request_ban/").matches(api) -> {
                    val authorId = api.split('/')[2].toLong()
                    val message = fields["reported_message"] as? String
                    if (synchronized(users) { users.values.none { it.id == authorId } }) return 404 to mapOf("message" to "No such user.")
                    if (message.isNullOrEmpty()) return 400 to mapOf("message" to "The reported message is required.")
                    banRequests += Triple(user.id, authorId, message)
                    return 201 to null
                }
                method == "GET" && api == "videostatus/" -> {
                    val videoId = query?.split('&')?.firstOrNull { it.startsWith("video_id=") }?.substringAfter('=')?.toLongOrNull()
                    return 200 to (videoStatuses[user.id]?.toList() ?: emptyList()).filter { videoId == null || it["video_id"] == videoId }
                }
                method == "POST" && api == "videostatus/" -> {
                    val videoId = (fields["video_id"] as? String)?.toLongOrNull() ?: return 400 to mapOf("message" to "video_id is required.")
                    val album = (fields["album_vimeo_id"] as? String)?.toIntOrNull() ?: 0
                    addVideoStatus(user, videoId, album, (fields["video_order_id"] as? String)?.toIntOrNull() ?: 0,
                        isIntro = fields["is_intro"] == "true")
                    return 201 to videoStatuses[user.id]!!.last()
                }
                method == "PATCH" && Regex("videostatus/(\\d+)/set_as_(locked|watched)/").matches(api) -> {
                    val (id, flag) = Regex("videostatus/(\\d+)/set_as_(locked|watched)/").matchEntire(api)!!.destructured
                    return markVideoStatus(user, id.toLong(), flag)
                }
                method == "GET" && api == "training/my_week/" -> return 200 to trainingWeek(user)
                method == "GET" && api == "training/current_stage/" ->
                    return trainingStages[user.id]?.let { 200 to it } ?: (404 to mapOf("message" to "No training program."))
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
                method == "GET" && api == "hydration_alert/my_hydration_alert/" ->
                    return hydrationAlerts[user.id]?.let { 200 to it } ?: (404 to mapOf("message" to "No hydration alert."))
                method == "POST" && api == "hydration_alert/" -> {
                    if (hydrationAlerts.containsKey(user.id)) return 400 to mapOf("message" to "The hydration alert already exists.")
                    val alert = hydrationAlert(fields) ?: return 400 to mapOf("message" to "Invalid hydration hours.")
                    setHydrationAlert(user, alert.first, alert.second, alert.third)
                    return 201 to hydrationAlerts[user.id]
                }
                method == "PATCH" && Regex("hydration_alert/-?\\d+/").matches(api) -> {
                    val stored = hydrationAlerts[user.id]
                    if (stored == null || "hydration_alert/${stored["id"]}/" != api) return 404 to mapOf("message" to "Not found.")
                    val alert = hydrationAlert(fields) ?: return 400 to mapOf("message" to "Invalid hydration hours.")
                    hydrationAlerts[user.id] = mapOf("id" to stored["id"], "start_hour" to alert.first, "end_hour" to alert.second, "notification_enabled" to alert.third)
                    return 200 to hydrationAlerts[user.id]
                }
                method == "GET" && api == "training/my_training/" ->
                    return trainingPlans[user.id]?.let { 200 to it } ?: (404 to mapOf("message" to "No training plan."))
                method == "POST" && api == "training/" -> {
                    if (trainingPlans.containsKey(user.id)) return 400 to mapOf("message" to "The training plan already exists.")
                    val plan = trainingPlan(fields) ?: return 400 to mapOf("message" to "Invalid training plan.")
                    trainingPlans[user.id] = plan + ("id" to nextId++.toInt())
                    // the training plan is the last step of a new user's profile (the login routes an incomplete profile to its setup)
                    user.isProfileComplete = true
                    return 201 to trainingPlans[user.id]
                }
                method == "PATCH" && Regex("training/-?\\d+/").matches(api) -> {
                    val stored = trainingPlans[user.id]
                    if (stored == null || "training/${stored["id"]}/" != api) return 404 to mapOf("message" to "Not found.")
                    val plan = trainingPlan(fields) ?: return 400 to mapOf("message" to "Invalid training plan.")
                    trainingPlans[user.id] = plan + ("id" to stored["id"])
                    return 200 to trainingPlans[user.id]
                }
                api.startsWith("diets/meals/") || api.startsWith("diets/daily_balances/") ||
                    api.startsWith("diets/shopping_cart/") || api == "diets/update_calories_goal/" -> return dietDay(method, api, fields, user, query)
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
                    playVerificationError?.let { return 400 to mapOf("message" to it) }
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
            // Any non-blank Authorization header passes here and at the Vimeo paths below, since
            // the token itself is never checked; the Vimeo API rejects an invalid token with 401.
            if (authorization.isNullOrBlank()) return 401 to mapOf("error" to "unauthorized")
            val data = albums.values.toList()
            // The whole list comes back as one page with no paging links, and per_page is a fixed
            // number rather than a limit; the Vimeo API splits long lists into pages and links
            // them under paging.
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
