package app.image;

/**
 * The image loader under the name some screens use; see {@link ImageLoader}.
 */
public class PictureLoader extends ImageLoader {
}
