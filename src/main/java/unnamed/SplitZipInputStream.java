/*
 * Reads a zip archive that may be split over several part files as one continuous stream.
 * Positions are given as a disk number plus an offset: seekTo switches part files only when the
 * disk differs, and reads that reach the end of one part carry on into the next. The main zip file
 * counts as the last disk, and other disks map to sibling files with numbered extensions.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.lingala.zip4j.model.enums.RandomAccessFileMode;

public class SplitZipInputStream extends SplitInputStreamBase {
    public File zipFile;

    public RandomAccessFile currentFile;
    /**
     * 当前文件块
     */
    public int currentDisk = 0;

    public boolean isSplitArchive;
    /**
     * 最后一块的索引
     */
    public int lastDiskNumber;

    public byte[] singleByteBuffer = new byte[1];

    public SplitZipInputStream(final File zipFile, final boolean isSplitArchive, final int lastDiskNumber)
            throws FileNotFoundException {
        this.currentFile = new RandomAccessFile(zipFile, RandomAccessFileMode.READ.getValue());
        this.zipFile = zipFile;
        this.isSplitArchive = isSplitArchive;
        this.lastDiskNumber = lastDiskNumber;
        if (isSplitArchive) {
            // A split archive starts on the last disk, because the file passed in is that disk.
            currentDisk = lastDiskNumber;
        }
    }


    @Override
    public void seekTo(final FileLocation fileLocation) throws IOException {
        if (isSplitArchive && currentDisk != fileLocation.getDiskNumber()) {
            openSplit(fileLocation.getDiskNumber());
            currentDisk = fileLocation.getDiskNumber();
        }

        this.currentFile.seek(fileLocation.getOffset());
    }

    @Override
    public void close() throws IOException {
        if (currentFile != null) {
            currentFile.close();
        }
    }


    /**
     * The last disk is the given file itself; any other split n is named by the zip path without
     * its extension plus ".z" and two digits for n+1, e.g. "a.zip" split 2 gives "a.z03" and split
     * 9 gives "a.z10".
     */
    public File getSplitFile(int split) throws IOException {
        if (split == lastDiskNumber) {
            return this.zipFile;
        }
        String zipFileName = this.zipFile.getCanonicalPath();
        String fileExt = ".z0";
        if (split >= 9) {
            fileExt = ".z";
        }

        String partFile = zipFileName.substring(0, zipFileName.lastIndexOf(".")) + fileExt + (split + 1);

        return new File(partFile);
    }

    public void openSplit(int split) throws IOException {
        File nextSplitFile = getSplitFile(split);
        // The existence check comes before closing, so a missing part leaves the current file open
        // and usable.
        if (!nextSplitFile.exists()) {
            throw new FileNotFoundException("zip split file does not exist: " + nextSplitFile);
        }
        currentFile.close();
        currentFile = new RandomAccessFile(nextSplitFile, RandomAccessFileMode.READ.getValue());
    }

    @Override
    public int read() throws IOException {
        if (read(singleByteBuffer) == -1) {
            return -1;
        }
        // The mask returns 0 to 255, so a byte of 0xFF is not mistaken for the -1 end marker.
        return singleByteBuffer[0] & 0xff;
    }

    @Override
    public int read(byte[] buff) throws IOException {
        return read(buff, 0, buff.length);
    }

    @Override
    public int read(byte[] buff, int offset, int len) throws IOException {
        int readLen = currentFile.read(buff, offset, len);
        // A short read or end of file on a split part moves on to the next part to fill the rest
        // of the buffer; the last disk has no next part.
        if (readLen != len || readLen == -1) {
            if (isSplitArchive && currentDisk != lastDiskNumber) {
                openSplit(currentDisk + 1);
                currentDisk++;

                // End of file (-1) counts as 0 bytes so far; e.g. 3 of 10 bytes read asks the next
                // part for 7 at offset+3.
                if (readLen < 0) {
                    readLen = 0;
                }
                int readLen2 = currentFile.read(buff, offset + readLen, len - readLen);
                if (readLen2 > 0) {
                    readLen += readLen2;
                }
            }
        }
        return readLen;
    }


}
