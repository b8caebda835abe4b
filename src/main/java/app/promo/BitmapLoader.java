package app.promo;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Provides useful methods for manipulating bitmaps.
 */
public class BitmapLoader {
	/**
     * Calculates the (likely) scale factor for the results of bitmap
     * decoding options.
     *
     * @param options The factory options.
     * @param targetWidth The width of the drawable target.
     * @param targetHeight The height of the drawable targer.
     *
     * @return The integer scale factor, which is always a power of two.
     */
    public static int calculateSampleSize(
    		BitmapFactory.Options 		options, 
    		int 						targetWidth, 
    		int 						targetHeight) {
    	// Example: a 2000x1000 image for a 400x300 target halves to 1000x500. Sample 2 gives
    	// 500x250, which no longer exceeds both, so the result is 2.
    	int imageHeight = options.outHeight;
	    int imageWidth = options.outWidth;
	    int sampleSize = 1;
	
	    // Doubling stops once either half dimension fits, so a downsampled image stays larger than
	    // the target on both sides.
	    if (imageHeight > targetHeight || imageWidth > targetWidth) {
	        int halfHeight = imageHeight / 2;
	        int halfWidth = imageWidth / 2;
	
	        while ((halfHeight / sampleSize) > targetHeight && (halfWidth / sampleSize) > targetWidth) {
	            sampleSize *= 2;
	        }
	    }
	
	    return sampleSize;
    }

    /**
     * Decode a bitmap with a reduced sample size, then scale it to the
     * requested size.
     * @param bytes The encoded image data.
     * @param width The width of the desired bitmap
     * @param height The height of the desired bitmap.
     * @return The scaled bitmap.
     */
    public static Bitmap decodeSampledBitmap(byte[] bytes, int width, int height) {
        // First, we determine the factor by which the file should be
        // sampled down to keep memory requirements in check.
    	BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calculateSampleSize(options, width, height);
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // The sampled bitmap is then stretched to exactly width x height, ignoring aspect ratio.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        // createScaledBitmap may return the same object when the sizes already match, so only a
        // distinct source is recycled.
        if (bitmap != null && bitmap != scaledBitmap && !bitmap.isRecycled()) {
        	bitmap.recycle();
        }
        
        return scaledBitmap;
    }
    
    public static Bitmap decodeBitmap(byte[] bytes) {
    	return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
    }
    
	/**
	 * Used for loading large bitmaps from assets.
	 * 
	 * @param resources The resources whose assets are read.
	 * @param path The path to the image.
	 * @param width The width of the destination, if the value is &lt; 0,
	 * 				the original bitmap will be returned, sans scaling.
	 * @param height The height of the destination.
	 * @return The loaded bitmap.
	 */
	public static Bitmap loadScaledBitmap(Resources resources, String path, int width, int height) {
        // Any failure, such as a missing asset or undecodable data, returns null. A negative width
        // skips both sampling and scaling.
        Bitmap b = null;
        try {
        	byte[] bytes = AppExitHelper.readBytes(resources.getAssets().open(path));
        	b = (width < 0) ? BitmapLoader.decodeBitmap(bytes) : BitmapLoader.decodeSampledBitmap(bytes, width, height);
            
        } catch (Exception e){}
        
        return b;
    }
	
	/**
	 * A bitmap is assumed to be at its original size if it is returned by this function.
	 */
	public static Bitmap loadBitmap(Resources resources, String path) {
		return BitmapLoader.loadScaledBitmap(resources, path, -1, -1);
	}
}
