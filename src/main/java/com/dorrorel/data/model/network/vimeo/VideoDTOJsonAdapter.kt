/*
 * Converts the Vimeo video JSON object to and from VideoDTO by hand with Moshi. The constructor
 * looks up one child adapter per distinct property type from the given Moshi, and several
 * properties share one. fromJson matches each key against the fixed options table and hands the
 * value to that property's adapter. toJson writes the same 32 snake_case keys in the same order.
 * Key text, its index in options and its when branch must stay in step whenever a property is
 * added or renamed.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDTO>() {
  /**
   * Index order is the contract with fromJson, where selectName returns a key's position here (for
   * example "name" gives 16, "width" gives 31), so inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app", "categories",
      "content_rating", "created_time", "description", "download", "duration", "embed", "files",
      "height", "language", "last_user_action_event_date", "license", "link", "metadata",
      "modified_time", "name", "parent_folder", "pictures", "privacy", "release_time", "resource_key",
      "review_page", "stats", "status", "tags", "transcode", "type", "upload", "uri", "user",
      "width")

  /**
   * Each child adapter is resolved once at construction and reused for every read and write; the
   * third argument only labels the property in Moshi's error messages.
   */
  private val nullableVideoAppDTOAdapter: JsonAdapter<VideoAppDTO?> =
      moshi.adapter(VideoAppDTO::class.java, emptySet(), "app")

  /**
   * Shared by categories and tags, whose elements are left as untyped Moshi values.
   */
  private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
          "categories")

  /**
   * Used only for content_rating, read as a list of strings.
   */
  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "contentRating")

  /**
   * One adapter serves all eleven String properties, so its label names only the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createdTime")

  private val nullableListOfNullableVideoDownloadDTOAdapter:
      JsonAdapter<List<VideoDownloadDTO?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VideoDownloadDTO::class.java),
          emptySet(), "download")

  /**
   * Boxed Int so a missing or null duration, height or width stays null instead of zero; shared by
   * those three properties.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration")

  private val nullableVideoEmbedDTOAdapter: JsonAdapter<VideoEmbedDTO?> =
      moshi.adapter(VideoEmbedDTO::class.java, emptySet(), "embed")

  private val nullableListOfNullableVideoFileDTOAdapter: JsonAdapter<List<VideoFileDTO?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VideoFileDTO::class.java),
          emptySet(), "files")

  /**
   * language and license both go through this untyped adapter.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "language")

  private val nullableVideoMetadataDTOAdapter: JsonAdapter<VideoMetadataDTO?> =
      moshi.adapter(VideoMetadataDTO::class.java, emptySet(), "metadata")

  private val nullableVideoParentFolderDTOAdapter: JsonAdapter<VideoParentFolderDTO?> =
      moshi.adapter(VideoParentFolderDTO::class.java, emptySet(), "parentFolder")

  private val nullableVideoPicturesXXDTOAdapter: JsonAdapter<VideoPicturesXXDTO?> =
      moshi.adapter(VideoPicturesXXDTO::class.java, emptySet(), "pictures")

  private val nullableVideoPrivacyDTOAdapter: JsonAdapter<VideoPrivacyDTO?> =
      moshi.adapter(VideoPrivacyDTO::class.java, emptySet(), "privacy")

  private val nullableVideoReviewPageDTOAdapter: JsonAdapter<VideoReviewPageDTO?> =
      moshi.adapter(VideoReviewPageDTO::class.java, emptySet(), "reviewPage")

  /**
   * The stats property is typed AlbumStatsDTO, and this field's type must match that VideoDTO
   * constructor parameter.
   */
  private val nullableVideoStatsDTOAdapter: JsonAdapter<AlbumStatsDTO?> =
      moshi.adapter(AlbumStatsDTO::class.java, emptySet(), "stats")

  /**
   * Likewise typed AlbumTranscodeDTO to match the transcode parameter.
   */
  private val nullableVideoTranscodeDtoAdapter: JsonAdapter<AlbumTranscodeDTO?> =
      moshi.adapter(AlbumTranscodeDTO::class.java, emptySet(), "transcode")

  private val nullableVideoUploadDTOAdapter: JsonAdapter<VideoUploadDTO?> =
      moshi.adapter(VideoUploadDTO::class.java, emptySet(), "upload")

  private val nullableVideoUserDTOAdapter: JsonAdapter<VideoUserDTO?> =
      moshi.adapter(VideoUserDTO::class.java, emptySet(), "user")

  /**
   * Produces "GeneratedJsonAdapter(VideoDTO)"; 30 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("VideoDTO").append(')')
  }

  /**
   * Reads exactly one JSON object and always returns a VideoDTO, even for {} where every property
   * is null.
   */
  override fun fromJson(reader: JsonReader): VideoDTO {
    // Every local starts null, so a key absent from the input leaves its property null. A repeated
    // key overwrites the earlier value, so the last one wins.
    var app: VideoAppDTO? = null
    var categories: List<Any?>? = null
    var contentRating: List<String?>? = null
    var createdTime: String? = null
    var description: String? = null
    var download: List<VideoDownloadDTO?>? = null
    var duration: Int? = null
    var embed: VideoEmbedDTO? = null
    var files: List<VideoFileDTO?>? = null
    var height: Int? = null
    var language: Any? = null
    var lastUserActionEventDate: String? = null
    var license: Any? = null
    var link: String? = null
    var metadata: VideoMetadataDTO? = null
    var modifiedTime: String? = null
    var name: String? = null
    var parentFolder: VideoParentFolderDTO? = null
    var pictures: VideoPicturesXXDTO? = null
    var privacy: VideoPrivacyDTO? = null
    var releaseTime: String? = null
    var resourceKey: String? = null
    var reviewPage: VideoReviewPageDTO? = null
    var stats: AlbumStatsDTO? = null
    var status: String? = null
    var tags: List<Any?>? = null
    var transcode: AlbumTranscodeDTO? = null
    var type: String? = null
    var upload: VideoUploadDTO? = null
    var uri: String? = null
    var user: VideoUserDTO? = null
    var width: Int? = null
    // The reader must be positioned at an object start, otherwise beginObject throws.
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"name":"Clip","extra":[1,2]}, "name" selects 16 and sets name to "Clip", while
      // "extra" is not in options and selects -1.
      when (reader.selectName(options)) {
        0 -> app = nullableVideoAppDTOAdapter.fromJson(reader)
        1 -> categories = nullableListOfNullableAnyAdapter.fromJson(reader)
        2 -> contentRating = nullableListOfNullableStringAdapter.fromJson(reader)
        3 -> createdTime = nullableStringAdapter.fromJson(reader)
        4 -> description = nullableStringAdapter.fromJson(reader)
        5 -> download = nullableListOfNullableVideoDownloadDTOAdapter.fromJson(reader)
        6 -> duration = nullableIntAdapter.fromJson(reader)
        7 -> embed = nullableVideoEmbedDTOAdapter.fromJson(reader)
        8 -> files = nullableListOfNullableVideoFileDTOAdapter.fromJson(reader)
        9 -> height = nullableIntAdapter.fromJson(reader)
        10 -> language = nullableAnyAdapter.fromJson(reader)
        11 -> lastUserActionEventDate = nullableStringAdapter.fromJson(reader)
        12 -> license = nullableAnyAdapter.fromJson(reader)
        13 -> link = nullableStringAdapter.fromJson(reader)
        14 -> metadata = nullableVideoMetadataDTOAdapter.fromJson(reader)
        15 -> modifiedTime = nullableStringAdapter.fromJson(reader)
        16 -> name = nullableStringAdapter.fromJson(reader)
        17 -> parentFolder = nullableVideoParentFolderDTOAdapter.fromJson(reader)
        18 -> pictures = nullableVideoPicturesXXDTOAdapter.fromJson(reader)
        19 -> privacy = nullableVideoPrivacyDTOAdapter.fromJson(reader)
        20 -> releaseTime = nullableStringAdapter.fromJson(reader)
        21 -> resourceKey = nullableStringAdapter.fromJson(reader)
        22 -> reviewPage = nullableVideoReviewPageDTOAdapter.fromJson(reader)
        23 -> stats = nullableVideoStatsDTOAdapter.fromJson(reader)
        24 -> status = nullableStringAdapter.fromJson(reader)
        25 -> tags = nullableListOfNullableAnyAdapter.fromJson(reader)
        26 -> transcode = nullableVideoTranscodeDtoAdapter.fromJson(reader)
        27 -> type = nullableStringAdapter.fromJson(reader)
        28 -> upload = nullableVideoUploadDTOAdapter.fromJson(reader)
        29 -> uri = nullableStringAdapter.fromJson(reader)
        30 -> user = nullableVideoUserDTOAdapter.fromJson(reader)
        31 -> width = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // selectName does not consume a name it fails to match, so skipName is needed before
          // skipValue discards the whole value, nested arrays or objects included; without both
          // the loop would misread the next token.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller's reader sits after this object.
    reader.endObject()
    // Named arguments tie each local to its parameter, so the constructor's parameter order does
    // not matter here.
    return VideoDTO(
        app = app,
        categories = categories,
        contentRating = contentRating,
        createdTime = createdTime,
        description = description,
        download = download,
        duration = duration,
        embed = embed,
        files = files,
        height = height,
        language = language,
        lastUserActionEventDate = lastUserActionEventDate,
        license = license,
        link = link,
        metadata = metadata,
        modifiedTime = modifiedTime,
        name = name,
        parentFolder = parentFolder,
        pictures = pictures,
        privacy = privacy,
        releaseTime = releaseTime,
        resourceKey = resourceKey,
        reviewPage = reviewPage,
        stats = stats,
        status = status,
        tags = tags,
        transcode = transcode,
        type = type,
        upload = upload,
        uri = uri,
        user = user,
        width = width
    )
  }

  /**
   * Writes all properties in the options order with the same snake_case keys, so output read back
   * by fromJson restores the same fields.
   */
  override fun toJson(writer: JsonWriter, value: VideoDTO?) {
    // Rejects a null value outright; callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still named here, and whether they appear as null in the output depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("app")
    nullableVideoAppDTOAdapter.toJson(writer, value.app)
    writer.name("categories")
    nullableListOfNullableAnyAdapter.toJson(writer, value.categories)
    writer.name("content_rating")
    nullableListOfNullableStringAdapter.toJson(writer, value.contentRating)
    writer.name("created_time")
    nullableStringAdapter.toJson(writer, value.createdTime)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("download")
    nullableListOfNullableVideoDownloadDTOAdapter.toJson(writer, value.download)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value.duration)
    writer.name("embed")
    nullableVideoEmbedDTOAdapter.toJson(writer, value.embed)
    writer.name("files")
    nullableListOfNullableVideoFileDTOAdapter.toJson(writer, value.files)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("language")
    nullableAnyAdapter.toJson(writer, value.language)
    writer.name("last_user_action_event_date")
    nullableStringAdapter.toJson(writer, value.lastUserActionEventDate)
    writer.name("license")
    nullableAnyAdapter.toJson(writer, value.license)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value.link)
    writer.name("metadata")
    nullableVideoMetadataDTOAdapter.toJson(writer, value.metadata)
    writer.name("modified_time")
    nullableStringAdapter.toJson(writer, value.modifiedTime)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("parent_folder")
    nullableVideoParentFolderDTOAdapter.toJson(writer, value.parentFolder)
    writer.name("pictures")
    nullableVideoPicturesXXDTOAdapter.toJson(writer, value.pictures)
    writer.name("privacy")
    nullableVideoPrivacyDTOAdapter.toJson(writer, value.privacy)
    writer.name("release_time")
    nullableStringAdapter.toJson(writer, value.releaseTime)
    writer.name("resource_key")
    nullableStringAdapter.toJson(writer, value.resourceKey)
    writer.name("review_page")
    nullableVideoReviewPageDTOAdapter.toJson(writer, value.reviewPage)
    writer.name("stats")
    nullableVideoStatsDTOAdapter.toJson(writer, value.stats)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("tags")
    nullableListOfNullableAnyAdapter.toJson(writer, value.tags)
    writer.name("transcode")
    nullableVideoTranscodeDtoAdapter.toJson(writer, value.transcode)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("upload")
    nullableVideoUploadDTOAdapter.toJson(writer, value.upload)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.name("user")
    nullableVideoUserDTOAdapter.toJson(writer, value.user)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    // Closes the object opened above; every name call must be followed by exactly one value for
    // the writer to accept this.
    writer.endObject()
  }
}
