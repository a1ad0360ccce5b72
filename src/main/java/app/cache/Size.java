package app.cache;

/**
 * Width and height are stored unchecked, so zero or negative values pass through.
 */
public class Size {

   public final int width;
   public final int height;

    // Only the third and the last arguments are kept.
    public Size(int offsetX, int offsetY, int width, int marginX, int marginY, boolean flag, int height) {
        this.width = width;
        this.height = height;

    }

}
