/*
 * Builds the bytes of an MP4 file from nested boxes. box prefixes its parts with a 4-byte size and
 * a 4-byte type, and of assembles the boxes of one text track whose single sample is stored in the
 * last box. The sample's file offset is known only once the whole layout is built, so the file is
 * built twice.
 */
package com.dorrorel.host

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

/**
 * A video file that ExoPlayer can play without decoders (Robolectric has none): an MP4 whose only track is one
 * timed-text sample lasting the whole file, so playback runs on ExoPlayer's own clock and ends after [seconds].
 */
object TextOnlyMp4 {
    /**
     * The size counts the 8 header bytes plus every part. For example, the mdat box around the
     * 4-byte sample is 12 bytes long.
     */
    private fun box(type: String, vararg parts: ByteArray): ByteArray = bytes {
        writeInt(8 + parts.sumOf { it.size }); writeBytes(type); parts.forEach { write(it) }
    }

    private fun bytes(write: DataOutputStream.() -> Unit) = ByteArrayOutputStream().also { DataOutputStream(it).write() }.toByteArray()

    private fun ints(vararg values: Int) = bytes { values.forEach { writeInt(it) } }

    private val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)

    fun of(seconds: Int): ByteArray {
        val millis = seconds * 1000
        val sample = bytes { writeShort(2); writeBytes("Go") }
        // Every value is written at a fixed width, so the file's size does not depend on
        // mdatOffset. This lets the first build measure the layout for the second.
        fun file(mdatOffset: Int): ByteArray {
            val ftyp = box("ftyp", bytes { writeBytes("isom"); writeInt(0x200); writeBytes("isommp42") })
            val mvhd = box("mvhd", ints(0, 0, 0, 1000, millis, 0x10000), bytes { writeShort(0x100); write(ByteArray(10)) }, matrix,
                ByteArray(24), ints(2))
            val tkhd = box("tkhd", ints(3, 0, 0, 1, 0, millis, 0, 0, 0, 0), matrix, ints(0, 0))
            val mdhd = box("mdhd", ints(0, 0, 0, 1000, millis), bytes { writeShort(0x55c4); writeShort(0) })
            val hdlr = box("hdlr", ints(0, 0), bytes { writeBytes("text") }, ByteArray(13))
            val stsd = box("stsd", ints(0, 1), box("tx3g", ByteArray(6), bytes { writeShort(1) }))
            val stbl = box("stbl", stsd, box("stts", ints(0, 1, 1, millis)), box("stsc", ints(0, 1, 1, 1, 1)),
                box("stsz", ints(0, 0, 1, sample.size)), box("stco", ints(0, 1, mdatOffset)))
            val moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", stbl))))
            return ftyp + moov + box("mdat", sample)
        }
        // mdat comes last and ends with the sample, so the sample's offset is the file size minus
        // its 4 bytes: length 2 plus "Go".
        val layout = file(0)
        return file(layout.size - sample.size)
    }
}
