package com.dorrorel.mapper

import com.dorrorel.data.model.network.vimeo.VideoDTO
import com.dorrorel.data.model.network.vimeo.VideoFileDTO
import com.dorrorel.model.VideoDetails

class VideoMapper {

	/**
	 * Takes the text after the last '/' as the numeric ID, so "/videos/12345" gives 12345. A
	 * non-numeric tail throws NumberFormatException.
	 */
	private fun parseVideoId(uri: String) = uri.substring(uri.lastIndexOf('/') + 1).toLong()

	/**
	 * Obtains optimal video uri link which has height in range (400p - 600p) and fps less 40FPS.
	 *
	 * If there is no such link, the link of the file with the median height will be returned.
	 */
	fun toDomain(videoDTO: VideoDTO): VideoDetails {
		require(videoDTO.uri != null) { "Can not find Video ID!" }
		val videoId = parseVideoId(videoDTO.uri!!)
		val videoName = videoDTO.name.orEmpty()
		val videoDescription = videoDTO.description.orEmpty()
		// The last entry of sizes is used as the thumbnail.
		val thumbnailLink = videoDTO.pictures?.sizes?.last()?.link
		requireNotNull(thumbnailLink) { "Lack of thumbnail photo!" }
		val files = videoDTO.files
		// The first file in list order that meets the height and fps limits wins. Heights 400 and
		// 600 are both accepted.
		var videoLink = files?.filter { fileDto -> fileDto!!.height != null }
			?.filter { fileDto -> fileDto!!.fps?.let { it < 40 } == true }
			?.firstOrNull { fileDto -> fileDto!!.height!! in 400..600 }
			?.link
		if (videoLink == null && files != null && files.isNotEmpty()) {
			//Returning video with the median height among files that have a height
			val sortedFiles = files.filter { fileDto -> fileDto!!.height != null }
				.sortedWith(VideoFileHeightComparator<VideoFileDTO?>())
			// For an even count, size / 2 picks the upper middle, so four files give index 2.
			videoLink = sortedFiles[sortedFiles.size / 2]!!.link!!
		}
		requireNotNull(videoLink) { "Lack of video uri!" }
		// Duration arrives in seconds and is converted to milliseconds. A missing duration becomes
		// 0.
		val durationMillis = videoDTO.duration?.times(1000L) ?: 0L
		return VideoDetails(
			videoId,
			videoName,
			videoDescription,
			thumbnailLink,
			videoLink,
			durationMillis
		)
	}

	class VideoFileHeightComparator<T>() : Comparator<T> {
		override fun compare(item1: T, item2: T): Int {
			return (item1 as VideoFileDTO).height!!.compareTo((item2 as VideoFileDTO).height!!)
		}
	}
}
