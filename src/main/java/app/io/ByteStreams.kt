/*
 * Copies bytes in buffer-sized chunks until read returns -1 and returns the total count; readBytes
 * drains a stream into an array. Neither function closes any stream.
 */
package app.io

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.max

fun InputStream.copyTo(out: OutputStream, bufferSize: Int = 8192): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    // A read of 0 bytes keeps looping; only a negative result ends the copy.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

fun InputStream.readBytes(): ByteArray {
    // Presizes to the larger of the default buffer size and the bytes available now, to cut down
    // on regrowth.
    val buf = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, available()))
    copyTo(buf)
    return buf.toByteArray()
}
