/*
 * Converts one album DTO into a Video: the id comes from the last URI segment, and the intro flag,
 * sort order and availability are read from tag strings. A missing URI or thumbnail link throws
 * IllegalArgumentException through require; other missing fields fall back to empty text, 0,
 * Int.MAX_VALUE or false.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.network.vimeo.AlbumDataDTO
import com.dorrorel.model.Video
import java.text.SimpleDateFormat
import java.util.Locale

class AlbumMapper2 {
	private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
	private val orderPrefix = "VIDEO_ORDER_"
	private val idRegex = Regex("\\d+")
	private val introTag = "INTRO"
	private val enabledPrefix = "ENABLED_"

	/**
	 * Keeps the text after the last '/', so "/albums/123" gives 123; a non-numeric tail throws
	 * NumberFormatException.
	 */
	private fun parseVideoId(uri: String) = uri.substring(uri.lastIndexOf('/') + 1).toLong()


	fun toDomain(albumDataDTO: AlbumDataDTO): Video {
		require(albumDataDTO.uri != null) { "Can not find Album ID!" }
		val videoId = parseVideoId(albumDataDTO.uri!!)
		val name = albumDataDTO.name.orEmpty()
		val description = albumDataDTO.description.orEmpty()
		val thumbnailLink = albumDataDTO.pictures?.sizes?.last()?.link
		requireNotNull(thumbnailLink) { "Lack of thumbnail photo!" }
		val createdAt = albumDataDTO.createdTime?.let { dateFormat.parse(it)?.time } ?: 0L
		val tags = albumDataDTO.tags?.mapNotNull { tag -> tag?.tag }
		val isIntro = tags?.find { name -> name.contains(introTag) } != null
		// Uses the first tag containing the prefix and its first digit run, so "VIDEO_ORDER_3"
		// gives 3; no such tag or no digits gives Int.MAX_VALUE, which sorts last.
		val videoOrder = tags?.find { name -> name.contains(orderPrefix) }
			?.let { item -> idRegex.find(item)?.value?.toInt() ?: Int.MAX_VALUE }
			?: Int.MAX_VALUE
		// The text after the last underscore must equal "TRUE" exactly, so "ENABLED_TRUE" is
		// available but "ENABLED_true" is not.
		val isEnabled = tags?.find { name -> name.contains(enabledPrefix) }
			?.let { flag -> flag.substring(flag.lastIndexOf('_') + 1) }
			?.equals("TRUE")
			?: false
		val videoLength = albumDataDTO.duration?.times(1000L) ?: 0L
		return Video(
			id = videoId,
			title = name,
			description = description,
			thumbnailUrl = thumbnailLink,
			isAvailable = isEnabled,
			creationDateMillis = createdAt,
			isIntro = isIntro,
			order = videoOrder,
			durationMillis = videoLength
		)
	}
}
