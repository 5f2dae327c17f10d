/*
 * Converts between an album's JSON data object and AlbumsDataDTO in both directions, using Moshi's
 * streaming reader and writer. The constructor asks the given Moshi instance once for an adapter
 * per property type. Both fromJson and toJson send each property through those cached adapters, so
 * nested objects and lists are handled by whatever adapters Moshi resolves for their types.
 * Reading matches keys against a fixed name table and fills one nullable local per property before
 * building the DTO, and writing emits the same keys in the same table order. Every property is
 * nullable, so no key is required on input.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Holds no mutable state after construction, so one instance can decode and encode many values;
 * its moshi argument is used only by the field initializers below.
 */
class AlbumsDataDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlbumsDataDTO>() {
    /**
     * Name table for selectName: each key's position is the index the when in fromJson branches
     * on, so "duration" is entry 10 and lands in the Int branch. Inserting, removing or reordering
     * a key shifts every later index, and those branches must be changed to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allow_continuous_play",
            "allow_downloads", "allow_share", "autoplay", "brand_color", "created_time",
            "custom_logo", "description", "domain", "domain_certificate_state", "duration", "embed",
            "embed_brand_color", "embed_custom_logo", "hide_nav", "hide_upcoming", "hide_vimeo_logo",
            "layout", "link", "loop", "metadata", "modified_time", "name", "pictures", "privacy",
            "resource_key", "review_mode", "roku_genres", "roku_language", "roku_provider_name",
            "seo_allow_indexed", "seo_description", "seo_keywords", "seo_title", "share_link",
            "sort", "theme", "uri", "url", "use_custom_domain", "user", "web_brand_color",
            "web_custom_logo")

    /**
     * Each adapter is shared by every property of its type, and the last argument is only a
     * property name Moshi can use in error messages. javaObjectType asks for the boxed Boolean, so
     * a JSON null decodes to null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "allowContinuousPlay")

    /**
     * Decodes a value of any JSON shape into plain values: a map for an object, a list for an
     * array, a Double for a number and a String for a string. All the Any-typed properties, such
     * as brandColor and url, go through it.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "brandColor")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "createdTime")

    /**
     * Boxed Int gives the same null handling as the Boolean adapter. A number with a fraction,
     * such as 12.5, makes reading fail instead of being rounded.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

    private val nullableAlbumsEmbedDTOAdapter: JsonAdapter<AlbumsEmbedDTO?> = moshi.adapter(AlbumsEmbedDTO::class.java,
            emptySet(), "embed")

    private val nullableAlbumsMetadataXDTOAdapter: JsonAdapter<AlbumsMetadataXDTO?> =
            moshi.adapter(AlbumsMetadataXDTO::class.java, emptySet(), "metadata")

    private val nullableAlbumsPicturesXXDTOAdapter: JsonAdapter<AlbumsPicturesXXDTO?> =
            moshi.adapter(AlbumsPicturesXXDTO::class.java, emptySet(), "pictures")

    private val nullableAlbumsPrivacyXDTOAdapter: JsonAdapter<AlbumsPrivacyXDTO?> =
            moshi.adapter(AlbumsPrivacyXDTO::class.java, emptySet(), "privacy")

    /**
     * Types.newParameterizedType builds the List<String> type at runtime, so Moshi can pick a
     * collection adapter that decodes each element with its String adapter.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "rokuGenres")

    /**
     * Built the same way with SeoKeywordDTO elements, so each keyword object is decoded by the
     * adapter Moshi resolves for that class.
     */
    private val nullableListOfSeoKeywordDTOAdapter: JsonAdapter<List<SeoKeywordDTO>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SeoKeywordDTO::class.java), emptySet(),
            "seoKeywords")

    private val nullableAlbumsUserDTOAdapter: JsonAdapter<AlbumsUserDTO?> = moshi.adapter(AlbumsUserDTO::class.java,
            emptySet(), "user")

    /**
     * The capacity 35 equals the length of the built text: 21 characters of prefix, 13 of class
     * name and one closing parenthesis.
     */
    override fun toString(): String = StringBuilder(35)
            .append("GeneratedJsonAdapter(").append("AlbumsDataDTO").append(')').toString()

    /**
     * Expects the reader to sit at the start of a JSON object and consumes it through its closing
     * brace. A value that is not an object makes beginObject throw.
     */
    override fun fromJson(reader: JsonReader): AlbumsDataDTO {
        reader.beginObject()
        // Each local starts as null, so a key missing from the input gives a null property. If a
        // key appears twice, the later value overwrites the earlier one.
        var allowContinuousPlay: Boolean? = null
        var allowDownloads: Boolean? = null
        var allowShare: Boolean? = null
        var autoplay: Boolean? = null
        var brandColor: Any? = null
        var createdTime: String? = null
        var customLogo: Any? = null
        var description: String? = null
        var domain: Any? = null
        var domainCertificateState: Any? = null
        var duration: Int? = null
        var embed: AlbumsEmbedDTO? = null
        var embedBrandColor: Boolean? = null
        var embedCustomLogo: Boolean? = null
        var hideNav: Boolean? = null
        var hideUpcoming: Boolean? = null
        var hideVimeoLogo: Boolean? = null
        var layout: String? = null
        var link: String? = null
        var loop: Boolean? = null
        var metadata: AlbumsMetadataXDTO? = null
        var modifiedTime: String? = null
        var name: String? = null
        var pictures: AlbumsPicturesXXDTO? = null
        var privacy: AlbumsPrivacyXDTO? = null
        var resourceKey: String? = null
        var reviewMode: Boolean? = null
        var rokuGenres: List<String?>? = null
        var rokuLanguage: Any? = null
        var rokuProviderName: Any? = null
        var seoAllowIndexed: Boolean? = null
        var seoDescription: Any? = null
        var seoKeywords: List<SeoKeywordDTO>? = null
        var seoTitle: Any? = null
        var shareLink: String? = null
        var sort: String? = null
        var theme: String? = null
        var uri: String? = null
        var url: Any? = null
        var useCustomDomain: Boolean? = null
        var user: AlbumsUserDTO? = null
        var webBrandColor: Boolean? = null
        var webCustomLogo: Boolean? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not in the
            // table. On a match it has already consumed the name, so the branch reads only the
            // value.
            when (reader.selectName(this.options)) {
                0 -> allowContinuousPlay = this.nullableBooleanAdapter.fromJson(reader)
                1 -> allowDownloads = this.nullableBooleanAdapter.fromJson(reader)
                2 -> allowShare = this.nullableBooleanAdapter.fromJson(reader)
                3 -> autoplay = this.nullableBooleanAdapter.fromJson(reader)
                4 -> brandColor = this.nullableAnyAdapter.fromJson(reader)
                5 -> createdTime = this.nullableStringAdapter.fromJson(reader)
                6 -> customLogo = this.nullableAnyAdapter.fromJson(reader)
                7 -> description = this.nullableStringAdapter.fromJson(reader)
                8 -> domain = this.nullableAnyAdapter.fromJson(reader)
                9 -> domainCertificateState = this.nullableAnyAdapter.fromJson(reader)
                10 -> duration = this.nullableIntAdapter.fromJson(reader)
                11 -> embed = this.nullableAlbumsEmbedDTOAdapter.fromJson(reader)
                12 -> embedBrandColor = this.nullableBooleanAdapter.fromJson(reader)
                13 -> embedCustomLogo = this.nullableBooleanAdapter.fromJson(reader)
                14 -> hideNav = this.nullableBooleanAdapter.fromJson(reader)
                15 -> hideUpcoming = this.nullableBooleanAdapter.fromJson(reader)
                16 -> hideVimeoLogo = this.nullableBooleanAdapter.fromJson(reader)
                17 -> layout = this.nullableStringAdapter.fromJson(reader)
                18 -> link = this.nullableStringAdapter.fromJson(reader)
                19 -> loop = this.nullableBooleanAdapter.fromJson(reader)
                20 -> metadata = this.nullableAlbumsMetadataXDTOAdapter.fromJson(reader)
                21 -> modifiedTime = this.nullableStringAdapter.fromJson(reader)
                22 -> name = this.nullableStringAdapter.fromJson(reader)
                23 -> pictures = this.nullableAlbumsPicturesXXDTOAdapter.fromJson(reader)
                24 -> privacy = this.nullableAlbumsPrivacyXDTOAdapter.fromJson(reader)
                25 -> resourceKey = this.nullableStringAdapter.fromJson(reader)
                26 -> reviewMode = this.nullableBooleanAdapter.fromJson(reader)
                27 -> rokuGenres = this.nullableListOfNullableStringAdapter.fromJson(reader)
                28 -> rokuLanguage = this.nullableAnyAdapter.fromJson(reader)
                29 -> rokuProviderName = this.nullableAnyAdapter.fromJson(reader)
                30 -> seoAllowIndexed = this.nullableBooleanAdapter.fromJson(reader)
                31 -> seoDescription = this.nullableAnyAdapter.fromJson(reader)
                32 -> seoKeywords = this.nullableListOfSeoKeywordDTOAdapter.fromJson(reader)
                33 -> seoTitle = this.nullableAnyAdapter.fromJson(reader)
                34 -> shareLink = this.nullableStringAdapter.fromJson(reader)
                35 -> sort = this.nullableStringAdapter.fromJson(reader)
                36 -> theme = this.nullableStringAdapter.fromJson(reader)
                37 -> uri = this.nullableStringAdapter.fromJson(reader)
                38 -> url = this.nullableAnyAdapter.fromJson(reader)
                39 -> useCustomDomain = this.nullableBooleanAdapter.fromJson(reader)
                40 -> user = this.nullableAlbumsUserDTOAdapter.fromJson(reader)
                41 -> webBrandColor = this.nullableBooleanAdapter.fromJson(reader)
                42 -> webCustomLogo = this.nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Must come after the loop to consume the closing brace, which leaves the caller's reader
        // positioned after this object.
        reader.endObject()
        // Named arguments tie each local to its constructor parameter whatever the parameter order
        // is.
        return AlbumsDataDTO(allowContinuousPlay = allowContinuousPlay,
                allowDownloads = allowDownloads, allowShare = allowShare, autoplay =
                autoplay, brandColor = brandColor, createdTime = createdTime, customLogo =
                customLogo, description = description, domain = domain, domainCertificateState =
                domainCertificateState, duration = duration, embed = embed, embedBrandColor =
                embedBrandColor, embedCustomLogo = embedCustomLogo, hideNav = hideNav,
                hideUpcoming = hideUpcoming, hideVimeoLogo = hideVimeoLogo, layout = layout, link =
                link, loop = loop, metadata = metadata, modifiedTime = modifiedTime, name = name,
                pictures = pictures, privacy = privacy, resourceKey = resourceKey, reviewMode =
                reviewMode, rokuGenres = rokuGenres, rokuLanguage = rokuLanguage, rokuProviderName =
                rokuProviderName, seoAllowIndexed = seoAllowIndexed, seoDescription = seoDescription,
                seoKeywords = seoKeywords, seoTitle = seoTitle, shareLink = shareLink, sort = sort,
                theme = theme, uri = uri, url = url, useCustomDomain = useCustomDomain, user = user,
                webBrandColor = webBrandColor, webCustomLogo = webCustomLogo)
    }

    /**
     * Writes every property as a key-value pair in the order of the options table, null ones
     * included. Whether a null pair actually appears in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: AlbumsDataDTO?) {
        // A null DTO is rejected here; a caller that needs to write null must use the nullSafe
        // wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allow_continuous_play")
        this.nullableBooleanAdapter.toJson(writer, value.allowContinuousPlay)
        writer.name("allow_downloads")
        this.nullableBooleanAdapter.toJson(writer, value.allowDownloads)
        writer.name("allow_share")
        this.nullableBooleanAdapter.toJson(writer, value.allowShare)
        writer.name("autoplay")
        this.nullableBooleanAdapter.toJson(writer, value.autoplay)
        writer.name("brand_color")
        this.nullableAnyAdapter.toJson(writer, value.brandColor)
        writer.name("created_time")
        this.nullableStringAdapter.toJson(writer, value.createdTime)
        writer.name("custom_logo")
        this.nullableAnyAdapter.toJson(writer, value.customLogo)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value.description)
        writer.name("domain")
        this.nullableAnyAdapter.toJson(writer, value.domain)
        writer.name("domain_certificate_state")
        this.nullableAnyAdapter.toJson(writer, value.domainCertificateState)
        writer.name("duration")
        this.nullableIntAdapter.toJson(writer, value.duration)
        writer.name("embed")
        this.nullableAlbumsEmbedDTOAdapter.toJson(writer, value.embed)
        writer.name("embed_brand_color")
        this.nullableBooleanAdapter.toJson(writer, value.embedBrandColor)
        writer.name("embed_custom_logo")
        this.nullableBooleanAdapter.toJson(writer, value.embedCustomLogo)
        writer.name("hide_nav")
        this.nullableBooleanAdapter.toJson(writer, value.hideNav)
        writer.name("hide_upcoming")
        this.nullableBooleanAdapter.toJson(writer, value.hideUpcoming)
        writer.name("hide_vimeo_logo")
        this.nullableBooleanAdapter.toJson(writer, value.hideVimeoLogo)
        writer.name("layout")
        this.nullableStringAdapter.toJson(writer, value.layout)
        writer.name("link")
        this.nullableStringAdapter.toJson(writer, value.link)
        writer.name("loop")
        this.nullableBooleanAdapter.toJson(writer, value.loop)
        writer.name("metadata")
        this.nullableAlbumsMetadataXDTOAdapter.toJson(writer, value.metadata)
        writer.name("modified_time")
        this.nullableStringAdapter.toJson(writer, value.modifiedTime)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("pictures")
        this.nullableAlbumsPicturesXXDTOAdapter.toJson(writer, value.pictures)
        writer.name("privacy")
        this.nullableAlbumsPrivacyXDTOAdapter.toJson(writer, value.privacy)
        writer.name("resource_key")
        this.nullableStringAdapter.toJson(writer, value.resourceKey)
        writer.name("review_mode")
        this.nullableBooleanAdapter.toJson(writer, value.reviewMode)
        writer.name("roku_genres")
        this.nullableListOfNullableStringAdapter.toJson(writer, value.rokuGenres)
        writer.name("roku_language")
        this.nullableAnyAdapter.toJson(writer, value.rokuLanguage)
        writer.name("roku_provider_name")
        this.nullableAnyAdapter.toJson(writer, value.rokuProviderName)
        writer.name("seo_allow_indexed")
        this.nullableBooleanAdapter.toJson(writer, value.seoAllowIndexed)
        writer.name("seo_description")
        this.nullableAnyAdapter.toJson(writer, value.seoDescription)
        writer.name("seo_keywords")
        this.nullableListOfSeoKeywordDTOAdapter.toJson(writer, value.seoKeywords)
        writer.name("seo_title")
        this.nullableAnyAdapter.toJson(writer, value.seoTitle)
        writer.name("share_link")
        this.nullableStringAdapter.toJson(writer, value.shareLink)
        writer.name("sort")
        this.nullableStringAdapter.toJson(writer, value.sort)
        writer.name("theme")
        this.nullableStringAdapter.toJson(writer, value.theme)
        writer.name("uri")
        this.nullableStringAdapter.toJson(writer, value.uri)
        writer.name("url")
        this.nullableAnyAdapter.toJson(writer, value.url)
        writer.name("use_custom_domain")
        this.nullableBooleanAdapter.toJson(writer, value.useCustomDomain)
        writer.name("user")
        this.nullableAlbumsUserDTOAdapter.toJson(writer, value.user)
        writer.name("web_brand_color")
        this.nullableBooleanAdapter.toJson(writer, value.webBrandColor)
        writer.name("web_custom_logo")
        this.nullableBooleanAdapter.toJson(writer, value.webCustomLogo)
        // Closes the object opened above; without it the writer would be left inside an
        // unterminated object.
        writer.endObject()
    }
}
