/*
 * Turns packed RGB int pixels, with the top byte ignored, into one luminance byte per pixel at
 * construction, and serves the whole grid or single rows from that array. left and top are fixed
 * at 0. getMatrix and getRow index the stored array with them and the stored width, and size their
 * output from the base class's getWidth and getHeight.
 */
package unnamed;

public final class GrayscaleSource extends LuminanceSourceBase {
    public final byte[] pixels;
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public GrayscaleSource(int width, int height, int[] pixels) {
        super(width, height);
        this.width = width;
        this.height = height;
        left = 0;
        top = 0;

        // pixels must hold at least width*height entries, or the loop throws
        // ArrayIndexOutOfBoundsException.
        int size = width * height;
        this.pixels = new byte[size];

        for (int i = 0; i < size; i++) {
            int pixel = pixels[i];
            // 灰度 = (R + 2G + B) / 4
            this.pixels[i] = (byte) (
                    ((pixel >> 16 & 0xFF) + (pixel >> 7 & 0x1FE) + (pixel & 0x0000FF)) / 4
            );
        }
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        // Returns the internal array itself, not a copy, so writes by the caller change this
        // source.
        if (width == this.width && height == this.height) {
            return pixels;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = top * this.width + left;

        // A narrower output is copied row by row. With a stored width of 4 and a requested 2x2,
        // bytes are taken from offsets 0 and 4.
        if (width != this.width) {
            for (int y = 0; y < height; y++) {
                int outputOffset = y * width;
                System.arraycopy(pixels, inputOffset, matrix, outputOffset, width);
                inputOffset += this.width;
            }
        } else {
            System.arraycopy(pixels, inputOffset, matrix, 0, area);
        }

        return matrix;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }

        int width = getWidth();
        // A supplied row at least width long is reused and returned; otherwise a new array is
        // allocated.
        if (row == null || row.length < width) {
            row = new byte[width];
        }

        int offset = (y + top) * this.width + left;
        System.arraycopy(pixels, offset, row, 0, width);
        return row;
    }
}
