/*
 * Creates or truncates the file, and `use` closes the stream even if the write fails; writeText
 * encodes the text first, in UTF-8 by default.
 */
package app.io

import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset

fun File.writeBytes(array: ByteArray) {
    FileOutputStream(this).use { it.write(array) }
}

fun File.writeText(text: String, charset: Charset = Charsets.UTF_8) {
    writeBytes(text.toByteArray(charset))
}
