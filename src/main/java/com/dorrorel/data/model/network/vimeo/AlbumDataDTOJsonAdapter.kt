/*
 * Converts between an album entry's JSON object and AlbumDataDTO with Moshi, reading and writing
 * 32 keys. The constructor looks up one delegate adapter per distinct property type from the
 * supplied Moshi instance, and both fromJson and toJson reuse them, so properties of the same type
 * share one adapter. Reading matches each key against a prebuilt options table, uses the matched
 * index to choose which local to fill, and builds the DTO after the object closes. Writing emits
 * every key in the same order as the table, delegates each value, and rejects a null top-level
 * value.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class AlbumDataDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AlbumDataDTO>() {
  /**
   * Returns a fixed label naming AlbumDataDTO; the capacity 34 is exactly the length of the
   * appended text (21 + 12 + 1 characters).
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AlbumDataDTO").append(')')
  }

  /**
   * Name table for selectName: a key's position in this list is its branch number in fromJson, so
   * any insertion or reordering here must be matched in the when branches.
   */
  private val options: JsonReader.Options
  private val nullableAlbumAppDTOAdapter: JsonAdapter<AlbumAppDTO?>

  /**
   * Elements of type Any are decoded by Moshi's untyped adapter into plain maps, lists, strings,
   * Doubles, booleans or null rather than a DTO.
   */
  private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?>

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?>

  /**
   * Shared by all eleven String properties; the name given when it was created only labels lookup
   * errors and does not limit which fields use it.
   */
  private val nullableStringAdapter: JsonAdapter<String?>

  private val nullableListOfNullableAlbumDownloadDTOAdapter: JsonAdapter<List<AlbumDownloadDTO?>?>

  /**
   * Shared by duration, height and width.
   */
  private val nullableIntAdapter: JsonAdapter<Int?>

  private val nullableAlbumEmbedDTOAdapter: JsonAdapter<AlbumEmbedDTO?>

  private val nullableListOfNullableAlbumFileDTOAdapter: JsonAdapter<List<AlbumFileDTO?>?>

  /**
   * Shared by language and license, which accept any JSON value and keep it untyped.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?>

  private val nullableAlbumMetadataDTOAdapter: JsonAdapter<AlbumMetadataDTO?>

  private val nullableAlbumParentFolderDTOAdapter: JsonAdapter<AlbumParentFolderDTO?>

  private val nullableAlbumPicturesXDTOAdapter: JsonAdapter<AlbumPicturesXDTO?>

  private val nullableAlbumPrivacyDTOAdapter: JsonAdapter<AlbumPrivacyDTO?>

  private val nullableAlbumReviewPageDTOAdapter: JsonAdapter<AlbumReviewPageDTO?>

  private val nullableAlbumStatsDTOAdapter: JsonAdapter<AlbumStatsDTO?>

  private val nullableListOfKeywordDTOAdapter: JsonAdapter<List<KeywordDTO?>?>

  private val nullableAlbumTranscodeDTOAdapter: JsonAdapter<AlbumTranscodeDTO?>

  private val nullableAlbumUploadDTOAdapter: JsonAdapter<AlbumUploadDTO?>

  private val nullableAlbumUserDTOAdapter: JsonAdapter<AlbumUserDTO?>

  init {
    // The entries are JSON keys, not Kotlin property names, and indices 0 to 31 follow this order,
    // so "duration" is 6 and "width" is 31.
    val options: JsonReader.Options = JsonReader.Options.of("app", "categories", "content_rating",
        "created_time", "description", "download", "duration", "embed", "files", "height",
        "language", "last_user_action_event_date", "license", "link", "metadata", "modified_time",
        "name", "parent_folder", "pictures", "privacy", "release_time", "resource_key",
        "review_page", "stats", "status", "tags", "transcode", "type", "upload", "uri", "user",
        "width")
    this.options = options
    // Each lookup happens once here, so parsing does no lookups. The empty set means no qualifier
    // annotations, and the trailing string names the property in lookup error messages.
    val nullableAlbumAppDTOAdapter: JsonAdapter<AlbumAppDTO?> = moshi.adapter<AlbumAppDTO?>(
        AlbumAppDTO::class.java, emptySet(), "app")
    this.nullableAlbumAppDTOAdapter = nullableAlbumAppDTOAdapter

    // newParameterizedType builds List<Any> as a runtime type; List::class.java alone would drop
    // the element type.
    val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
        moshi.adapter<List<Any?>?>(Types.newParameterizedType(List::class.java,
        Any::class.java), emptySet(), "categories")
    this.nullableListOfNullableAnyAdapter = nullableListOfNullableAnyAdapter

    val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter<List<String?>?>(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "contentRating")
    this.nullableListOfNullableStringAdapter = nullableListOfNullableStringAdapter

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "createdTime")
    this.nullableStringAdapter = nullableStringAdapter

    val nullableListOfNullableAlbumDownloadDTOAdapter: JsonAdapter<List<AlbumDownloadDTO?>?> =
        moshi.adapter<List<AlbumDownloadDTO?>?>(Types.newParameterizedType(List::class.java,
        AlbumDownloadDTO::class.java), emptySet(), "download")
    this.nullableListOfNullableAlbumDownloadDTOAdapter =
        nullableListOfNullableAlbumDownloadDTOAdapter

    // javaObjectType asks for the boxed Integer adapter, which accepts JSON null; the primitive
    // int adapter would fail on null.
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "duration")
    this.nullableIntAdapter = nullableIntAdapter

    val nullableAlbumEmbedDTOAdapter: JsonAdapter<AlbumEmbedDTO?> =
        moshi.adapter<AlbumEmbedDTO?>(AlbumEmbedDTO::class.java, emptySet(), "embed")
    this.nullableAlbumEmbedDTOAdapter = nullableAlbumEmbedDTOAdapter

    val nullableListOfNullableAlbumFileDTOAdapter: JsonAdapter<List<AlbumFileDTO?>?> =
        moshi.adapter<List<AlbumFileDTO?>?>(Types.newParameterizedType(List::class.java,
        AlbumFileDTO::class.java), emptySet(), "files")
    this.nullableListOfNullableAlbumFileDTOAdapter = nullableListOfNullableAlbumFileDTOAdapter

    val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java, emptySet(),
        "language")
    this.nullableAnyAdapter = nullableAnyAdapter

    val nullableAlbumMetadataDTOAdapter: JsonAdapter<AlbumMetadataDTO?> =
        moshi.adapter<AlbumMetadataDTO?>(AlbumMetadataDTO::class.java, emptySet(), "metadata")
    this.nullableAlbumMetadataDTOAdapter = nullableAlbumMetadataDTOAdapter

    val nullableAlbumParentFolderDTOAdapter: JsonAdapter<AlbumParentFolderDTO?> =
        moshi.adapter<AlbumParentFolderDTO?>(AlbumParentFolderDTO::class.java, emptySet(),
        "parentFolder")
    this.nullableAlbumParentFolderDTOAdapter = nullableAlbumParentFolderDTOAdapter

    val nullableAlbumPicturesXDTOAdapter: JsonAdapter<AlbumPicturesXDTO?> =
        moshi.adapter<AlbumPicturesXDTO?>(AlbumPicturesXDTO::class.java, emptySet(), "pictures")
    this.nullableAlbumPicturesXDTOAdapter = nullableAlbumPicturesXDTOAdapter

    val nullableAlbumPrivacyDTOAdapter: JsonAdapter<AlbumPrivacyDTO?> =
        moshi.adapter<AlbumPrivacyDTO?>(AlbumPrivacyDTO::class.java, emptySet(), "privacy")
    this.nullableAlbumPrivacyDTOAdapter = nullableAlbumPrivacyDTOAdapter

    val nullableAlbumReviewPageDTOAdapter: JsonAdapter<AlbumReviewPageDTO?> =
        moshi.adapter<AlbumReviewPageDTO?>(AlbumReviewPageDTO::class.java, emptySet(), "reviewPage")
    this.nullableAlbumReviewPageDTOAdapter = nullableAlbumReviewPageDTOAdapter

    val nullableAlbumStatsDTOAdapter: JsonAdapter<AlbumStatsDTO?> =
        moshi.adapter<AlbumStatsDTO?>(AlbumStatsDTO::class.java, emptySet(), "stats")
    this.nullableAlbumStatsDTOAdapter = nullableAlbumStatsDTOAdapter

    val nullableListOfKeywordDTOAdapter: JsonAdapter<List<KeywordDTO?>?> =
        moshi.adapter<List<KeywordDTO?>?>(Types.newParameterizedType(List::class.java,
        KeywordDTO::class.java), emptySet(), "tags")
    this.nullableListOfKeywordDTOAdapter = nullableListOfKeywordDTOAdapter

    val nullableAlbumTranscodeDTOAdapter: JsonAdapter<AlbumTranscodeDTO?> =
        moshi.adapter<AlbumTranscodeDTO?>(AlbumTranscodeDTO::class.java, emptySet(), "transcode")
    this.nullableAlbumTranscodeDTOAdapter = nullableAlbumTranscodeDTOAdapter

    val nullableAlbumUploadDTOAdapter: JsonAdapter<AlbumUploadDTO?> =
        moshi.adapter<AlbumUploadDTO?>(AlbumUploadDTO::class.java, emptySet(), "upload")
    this.nullableAlbumUploadDTOAdapter = nullableAlbumUploadDTOAdapter

    val nullableAlbumUserDTOAdapter: JsonAdapter<AlbumUserDTO?> =
        moshi.adapter<AlbumUserDTO?>(AlbumUserDTO::class.java, emptySet(), "user")
    this.nullableAlbumUserDTOAdapter = nullableAlbumUserDTOAdapter
  }

  /**
   * Every property starts at null and only keys that are present get assigned. A missing key, an
   * explicit JSON null and a delegate returning null all end as null, and no key is required. If a
   * key repeats, the later value overwrites the earlier one.
   */
  public override fun fromJson(reader: JsonReader): AlbumDataDTO {
    var app: AlbumAppDTO? = null
    var categories: List<Any?>? = null
    var contentRating: List<String?>? = null
    var createdTime: String? = null
    var description: String? = null
    var download: List<AlbumDownloadDTO?>? = null
    var duration: Int? = null
    var embed: AlbumEmbedDTO? = null
    var files: List<AlbumFileDTO?>? = null
    var height: Int? = null
    var language: Any? = null
    var lastUserActionEventDate: String? = null
    var license: Any? = null
    var link: String? = null
    var metadata: AlbumMetadataDTO? = null
    var modifiedTime: String? = null
    var name: String? = null
    var parentFolder: AlbumParentFolderDTO? = null
    var pictures: AlbumPicturesXDTO? = null
    var privacy: AlbumPrivacyDTO? = null
    var releaseTime: String? = null
    var resourceKey: String? = null
    var reviewPage: AlbumReviewPageDTO? = null
    var stats: AlbumStatsDTO? = null
    var status: String? = null
    var tags: List<KeywordDTO?>? = null
    var transcode: AlbumTranscodeDTO? = null
    var type: String? = null
    var upload: AlbumUploadDTO? = null
    var uri: String? = null
    var user: AlbumUserDTO? = null
    var width: Int? = null
    // The reader must be positioned at an object; any other token makes beginObject throw.
    reader.beginObject()
    while (reader.hasNext()) {
      // On a match, selectName consumes the name and returns its index, so
      // "last_user_action_event_date" gives 11 and fills lastUserActionEventDate. An unmatched
      // name returns -1 and is left unread.
      when (reader.selectName(options)) {
        // Each delegate consumes the whole value, including nested objects for DTO-typed
        // properties, which leaves the reader at the next name.
        0 -> app = nullableAlbumAppDTOAdapter.fromJson(reader)
        1 -> categories = nullableListOfNullableAnyAdapter.fromJson(reader)
        2 -> contentRating = nullableListOfNullableStringAdapter.fromJson(reader)
        3 -> createdTime = nullableStringAdapter.fromJson(reader)
        4 -> description = nullableStringAdapter.fromJson(reader)
        5 -> download = nullableListOfNullableAlbumDownloadDTOAdapter.fromJson(reader)
        // A fractional number such as 1.5 makes the Int adapter throw instead of truncating; the
        // same holds for height and width.
        6 -> duration = nullableIntAdapter.fromJson(reader)
        7 -> embed = nullableAlbumEmbedDTOAdapter.fromJson(reader)
        8 -> files = nullableListOfNullableAlbumFileDTOAdapter.fromJson(reader)
        9 -> height = nullableIntAdapter.fromJson(reader)
        // The untyped adapter picks the Kotlin type from the token, so a number arrives as Double
        // and an object arrives as a Map.
        10 -> language = nullableAnyAdapter.fromJson(reader)
        11 -> lastUserActionEventDate = nullableStringAdapter.fromJson(reader)
        12 -> license = nullableAnyAdapter.fromJson(reader)
        13 -> link = nullableStringAdapter.fromJson(reader)
        14 -> metadata = nullableAlbumMetadataDTOAdapter.fromJson(reader)
        15 -> modifiedTime = nullableStringAdapter.fromJson(reader)
        16 -> name = nullableStringAdapter.fromJson(reader)
        17 -> parentFolder = nullableAlbumParentFolderDTOAdapter.fromJson(reader)
        18 -> pictures = nullableAlbumPicturesXDTOAdapter.fromJson(reader)
        19 -> privacy = nullableAlbumPrivacyDTOAdapter.fromJson(reader)
        20 -> releaseTime = nullableStringAdapter.fromJson(reader)
        21 -> resourceKey = nullableStringAdapter.fromJson(reader)
        22 -> reviewPage = nullableAlbumReviewPageDTOAdapter.fromJson(reader)
        23 -> stats = nullableAlbumStatsDTOAdapter.fromJson(reader)
        24 -> status = nullableStringAdapter.fromJson(reader)
        25 -> tags = nullableListOfKeywordDTOAdapter.fromJson(reader)
        26 -> transcode = nullableAlbumTranscodeDTOAdapter.fromJson(reader)
        27 -> type = nullableStringAdapter.fromJson(reader)
        28 -> upload = nullableAlbumUploadDTOAdapter.fromJson(reader)
        29 -> uri = nullableStringAdapter.fromJson(reader)
        30 -> user = nullableAlbumUserDTOAdapter.fromJson(reader)
        31 -> width = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is skipped first because selectName left it unread. skipValue then discards
          // the whole value, including nested arrays or objects, so the loop resumes at the next
          // key.
          reader.skipValue()
        }
      }
    }
    // This balances beginObject, so a caller reading an enclosing array or object continues at the
    // correct token.
    reader.endObject()
    // Named arguments bind each local to its parameter, so the order of the constructor's
    // parameters does not matter here.
    return AlbumDataDTO(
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
      width = width,
    )
  }

  /**
   * The null check also smart-casts value to non-null for the property reads below.
   */
  public override fun toJson(writer: JsonWriter, value: AlbumDataDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 32 names are written every time, even for null values. The delegates emit null through
    // the writer, and the writer's serializeNulls setting decides whether those name/null pairs
    // stay in the output.
    writer.beginObject()
    // These key literals are separate from the options table, so renaming a JSON key means editing
    // it in both places.
    writer.name("app")
    nullableAlbumAppDTOAdapter.toJson(writer, value.app)
    writer.name("categories")
    nullableListOfNullableAnyAdapter.toJson(writer, value.categories)
    writer.name("content_rating")
    nullableListOfNullableStringAdapter.toJson(writer, value.contentRating)
    writer.name("created_time")
    nullableStringAdapter.toJson(writer, value.createdTime)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("download")
    nullableListOfNullableAlbumDownloadDTOAdapter.toJson(writer, value.download)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value.duration)
    writer.name("embed")
    nullableAlbumEmbedDTOAdapter.toJson(writer, value.embed)
    writer.name("files")
    nullableListOfNullableAlbumFileDTOAdapter.toJson(writer, value.files)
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
    nullableAlbumMetadataDTOAdapter.toJson(writer, value.metadata)
    writer.name("modified_time")
    nullableStringAdapter.toJson(writer, value.modifiedTime)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("parent_folder")
    nullableAlbumParentFolderDTOAdapter.toJson(writer, value.parentFolder)
    writer.name("pictures")
    nullableAlbumPicturesXDTOAdapter.toJson(writer, value.pictures)
    writer.name("privacy")
    nullableAlbumPrivacyDTOAdapter.toJson(writer, value.privacy)
    writer.name("release_time")
    nullableStringAdapter.toJson(writer, value.releaseTime)
    writer.name("resource_key")
    nullableStringAdapter.toJson(writer, value.resourceKey)
    writer.name("review_page")
    nullableAlbumReviewPageDTOAdapter.toJson(writer, value.reviewPage)
    writer.name("stats")
    nullableAlbumStatsDTOAdapter.toJson(writer, value.stats)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("tags")
    nullableListOfKeywordDTOAdapter.toJson(writer, value.tags)
    writer.name("transcode")
    nullableAlbumTranscodeDTOAdapter.toJson(writer, value.transcode)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("upload")
    nullableAlbumUploadDTOAdapter.toJson(writer, value.upload)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.name("user")
    nullableAlbumUserDTOAdapter.toJson(writer, value.user)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    // This balances beginObject; without it the enclosing document cannot be completed.
    writer.endObject()
  }
}
