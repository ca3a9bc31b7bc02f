/*
 * Adapts a SeekableInputStream to Android's MediaDataSource, serving positioned reads and seeking
 * only when the requested position differs from the tracked one. position records where the next
 * sequential read starts. -1 marks it unknown after end of stream or an I/O error, which forces a
 * seek on the next read.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamMediaSource extends MediaDataSource {
    public long position;
    public final SeekableInputStream source;

    public InputStreamMediaSource(SeekableInputStream seekableInputStream) {
        this.source = seekableInputStream;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        // -1 tells the media framework that the size is unknown.
        return -1L;
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long pos, byte[] buffer, int offset, int size) {
        SeekableInputStream seekableInputStream = this.source;
        InputStream inputStream = seekableInputStream.stream;
        if (size == 0) {
            return 0;
        }
        try {
            if (pos < 0) {
                return -1;
            }
            if (this.position != pos) {
                // A forward jump past the bytes currently available is treated as end of data. For
                // example, at position 100 with 50 available, a request for 150 returns -1.
                if (this.position >= 0 && pos >= this.position + inputStream.available()) {
                    return -1;
                }
                seekableInputStream.seek(pos);
                this.position = pos;
            }
            // Length is capped at available(), so one call may return fewer bytes than size.
            int read = seekableInputStream.read(buffer, offset, size > inputStream.available() ? inputStream.available() : size);
            if (read < 0) {
                this.position = -1L;
                return -1;
            }
            this.position += read;
            return read;
        } catch (IOException unused) {
            this.position = -1L;
            return -1;
        }
    }
}
