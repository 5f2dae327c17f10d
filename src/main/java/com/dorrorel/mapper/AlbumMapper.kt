/*
 * Builds a domain Album from an album DTO. The ID comes from the trailing path segment of the
 * first non-null uri, link or share link. The name splits into a title and a subtitle. Flags,
 * order, counts, dates and email are decoded from tagged SEO keywords, each taken from the first
 * keyword that contains its tag anywhere.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.network.vimeo.AlbumsDataDTO
import com.dorrorel.model.Album
import java.util.Calendar
import java.util.Locale

class AlbumMapper {

    /**
     * Takes everything after the last slash, or the whole string when there is none, so
     * "/albums/123" gives 123; a trailing slash or non-digit text throws NumberFormatException.
     */
    private fun String.parseTrailingId(): Long {
        val idx = this.lastIndexOf('/') + 1
        return this.substring(idx).toLong()
    }

    fun toAlbum(albumsDataDTO: AlbumsDataDTO): Album {
        // The fallback applies only when a field is null; a present field that fails to parse
        // throws instead of trying the next one.
        val albumId = albumsDataDTO.uri?.parseTrailingId()
            ?: albumsDataDTO.link?.parseTrailingId()
            ?: albumsDataDTO.shareLink?.parseTrailingId()
            ?: throw IllegalArgumentException("Can not find Album ID!")

        val name = albumsDataDTO.name ?: ""
        val semicolonIdx = name.indexOf(';')
        // Only the first semicolon splits: "Core;12 videos" gives the title "Core" and the
        // subtitle "12 videos"; with no semicolon the subtitle is empty.
        val title = if (semicolonIdx != -1) name.substring(0, semicolonIdx) else name
        val videoCounterInfo = if (semicolonIdx != -1) name.substring(semicolonIdx + 1, name.length) else ""

        val description = albumsDataDTO.description ?: ""

        val sizes = albumsDataDTO.pictures?.sizes
        // Uses the last entry of sizes; a null list throws IllegalArgumentException, and an empty
        // one makes last() throw NoSuchElementException.
        val thumbnailUrl =
            sizes?.last()?.link ?: throw IllegalArgumentException("Lack of thumbnail photo!")

        val keywords = albumsDataDTO.seoKeywords?.map { it.text }
        val isShowcase = keywords?.firstOrNull { it.contains(showcaseTag) } != null
        // Takes the first run of digits in the matching keyword, so "DASHBOARD_ORDER_3" gives 3; a
        // missing keyword or one with no digits gives Int.MAX_VALUE.
        val order = digitsRegex.find(keywords?.firstOrNull { it.contains(dashboardOrderPrefix) } ?: "")?.value?.toInt()
            ?: Int.MAX_VALUE
        val isOnlyWeb = keywords?.firstOrNull { it.contains(onlyWebTag) } != null
        // True only when the text after the last underscore is exactly "TRUE"; with null keywords,
        // every flag is false.
        val isEnabled = (keywords?.firstOrNull { it.contains(enabledPrefix) }
            ?.let { it.substring(it.lastIndexOf('_') + 1) }) == "TRUE"
        // Date is given as DDMMYYYY; the day is shifted forward by three
        val date = keywords?.firstOrNull { it.contains(newVideoDatePrefix) }
            ?.removePrefix(newVideoDatePrefix)
            ?.let {
                // The first two characters are the day, the middle two the month and the last four
                // the year. Calendar is lenient by default, so a shifted day past the month's end
                // rolls into the next month; the time fields are zeroed to midnight.
                Calendar.getInstance(Locale("en", "GB"))
                    .apply {
                        set(Calendar.DAY_OF_MONTH, it.dropLast(6).toInt() + 3)
                        set(Calendar.MONTH, it.drop(2).dropLast(4).toInt() - 1)
                        set(Calendar.YEAR, it.drop(4).toInt())
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
            }
        // A missing or blank value gives -1, and non-numeric text throws; availableAfter below
        // follows the same rule.
        val videoCount =
            (keywords?.firstOrNull { it.contains(videoCountPrefix) }?.let { it.substring(it.lastIndexOf('_') + 1) })
                .let { if (it.isNullOrBlank()) -1 else it.toInt() }
        // removePrefix strips only a leading tag; a keyword containing the tag elsewhere is kept
        // whole.
        val pdfFileName = keywords?.firstOrNull { it.contains(pdfFilePrefix) }
            ?.removePrefix(pdfFilePrefix) ?: ""
        val availableAfter =
            (keywords?.firstOrNull { it.contains(availableAfterPrefix) }?.let { it.substring(it.lastIndexOf('_') + 1) })
                .let { if (it.isNullOrBlank()) -1 else it.toInt() }
        // Matches anywhere in the lowercased full name, including the part after the semicolon.
        val isBrandAlbum = name.lowercase(Locale.getDefault()).contains(siteName)
        val contactEmail = keywords?.firstOrNull { it.contains(emailPrefix) }
            ?.removePrefix(emailPrefix)

        return Album(
            id = albumId,
            title = title,
            subtitle = videoCounterInfo,
            description = description,
            thumbnailUrl = thumbnailUrl,
            isAvailable = isEnabled,
            order = order,
            isDashboard = isShowcase,
            isOnlyWeb = isOnlyWeb,
            videoCount = videoCount,
            availableAfter = availableAfter,
            isDorrorel = isBrandAlbum,
            tag = pdfFileName,
            badgeDeadline = date?.time,
            isBadgeVisible = false,
            contactEmail = contactEmail
        )
    }

    private val showcaseTag = "DASHBOARD_SHOWCASE"
    private val dashboardOrderPrefix = "DASHBOARD_ORDER_"
    private val enabledPrefix = "ENABLED_"
    private val videoCountPrefix = "VIDEO_COUNT_"
    private val pdfFilePrefix = "PDF_FILE_"
    private val availableAfterPrefix = "AVAILABLE_AFTER_"
    private val onlyWebTag = "ONLY_WEB"
    private val newVideoDatePrefix = "NEW_VIDEO_DATE_"
    private val emailPrefix = "EMAIL_"
    private val siteName = "acmefit"
    private val digitsRegex = Regex("\\d+")
}
