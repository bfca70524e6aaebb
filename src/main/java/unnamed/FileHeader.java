/*
 * Reads and writes a fixed 24-byte file header: version and entryCount as 4-byte ints, then
 * createdAt and sizeBytes as 8-byte longs, in that order and big-endian as DataInputStream and
 * DataOutputStream use. read and write must keep the same field order, since nothing in the bytes
 * marks which field is which. Equality and hashing cover all four fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final int version;

    public final int entryCount;

    public final long createdAt;

    public final long sizeBytes;

    public FileHeader(int version, int entryCount, long createdAt, long sizeBytes) {
        this.version = version;
        this.entryCount = entryCount;
        this.createdAt = createdAt;
        this.sizeBytes = sizeBytes;
    }

    public static FileHeader read(File file) throws IOException {
        int version;
        int entryCount;
        long createdAt;
        FileHeader fileHeader;
        // Only the first 24 bytes are read and anything after them is ignored; a shorter file ends
        // in EOFException from the read calls, and the stream is closed in either case.
        try (DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file))) {
            version = dataInputStream.readInt();
            entryCount = dataInputStream.readInt();
            createdAt = dataInputStream.readLong();
            fileHeader = new FileHeader(version, entryCount, createdAt, dataInputStream.readLong());
        }
        return fileHeader;
    }

    public final void write(File file) throws IOException {
        // Any earlier file is removed before the stream opens, so afterwards the file holds
        // exactly the 24 header bytes.
        file.delete();
        try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file))) {
            dataOutputStream.writeInt(this.version);
            dataOutputStream.writeInt(this.entryCount);
            dataOutputStream.writeLong(this.createdAt);
            dataOutputStream.writeLong(this.sizeBytes);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && obj instanceof FileHeader) {
            FileHeader fileHeader = (FileHeader) obj;
            if (entryCount != fileHeader.entryCount || createdAt != fileHeader.createdAt || version != fileHeader.version || sizeBytes != fileHeader.sizeBytes) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(entryCount), Long.valueOf(createdAt), Integer.valueOf(version), Long.valueOf(sizeBytes));
    }
}
