/*
 * Places asset images into a RelativeLayout, mapping coordinates from a fixed design size onto the
 * screen. The constructor fits the design area inside the screen keeping its aspect ratio and
 * centres it with an offset along the spare axis; the add methods decode each bitmap at its final
 * pixel size, append the drawables to the caller's list, and create positioned ImageViews.
 */
package app.promo;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ImageLayouter {
	private float offsetX = 0f;
	private float offsetY = 0f;
	private float designWidth;
	private float designHeight;
	private float screenWidth;
	private float screenHeight;
	private float scale;
	private float scaledWidth;
	private float scaledHeight;
	private float designRatio;
	private float screenRatio;
	
	public ImageLayouter(float designWidth, float designHeight, float screenWidth, float screenHeight) {
		this.designWidth = designWidth;
		this.designHeight = designHeight;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		designRatio = this.designWidth / this.designHeight;
		screenRatio = this.screenWidth / this.screenHeight;
		
		// Wider screen: scale by height and centre horizontally. Example: design 800x480 (ratio
		// 1.67) on 1280x720 (1.78) gives scale 1.5 and offsetX (1280 - 1200) / 2 = 40.
		if (screenRatio > designRatio) {
			scale =  this.screenHeight / this.designHeight;
			offsetX = (this.screenWidth - (scale * this.designWidth)) / 2f;
		} else if (screenRatio < designRatio) {
			// Taller screen: scale by width and centre vertically, leaving offsetX at 0.
			scale =  this.screenWidth / this.designWidth;
			offsetY = (this.screenHeight - (scale * this.designHeight)) / 2f;
		} else {
			scale = screenWidth / designWidth;
		}
		
		scaledWidth = scale * this.designWidth;
		scaledHeight = scale * this.designHeight;
	}
	
	public ImageView addImage(Activity activity, int x, int y, int size_x, int size_y, String path, RelativeLayout layout, ArrayList<BitmapDrawable> drawables) {
		// Uses the constructor's scale and centring offsets, so x, y and sizes are in design
		// units.
		return addScaledImage(activity, x, y, size_x, size_y, path, layout, drawables, (int)offsetX, (int)offsetY, scale);
	}
	
	public ImageView addImagePair(Activity activity, int x, int y, int size_x, int size_y, String path, String path2, RelativeLayout layout, ArrayList<BitmapDrawable> drawables) {
		return addScaledImagePair(activity, x, y, size_x, size_y, path, path2, layout, drawables, (int)offsetX, (int)offsetY, scale);
	}
	
	public ImageView addFittedImage(Activity activity, int dest_x, int dest_y, int size_x, int size_y, String path, RelativeLayout layout, ArrayList<BitmapDrawable> drawables) {
		int fittedSizeX = size_x;
		int fittedSizeY = size_y;
		// The first loop shrinks in steps of 16 while both sides exceed the destination, the
		// second grows by 1 until both sides cover it, keeping the aspect ratio with integer
		// division. Example: 400x200 into 100x80 stops shrinking at 160x80, needs no growth, and
		// is placed at (-30, 0), covering the destination.
		while (fittedSizeX > dest_x && fittedSizeY > dest_y) { fittedSizeX -= 16; fittedSizeY = fittedSizeX * size_y / size_x; }
		while (fittedSizeX < dest_x || fittedSizeY < dest_y) { fittedSizeX += 1; fittedSizeY = fittedSizeX * size_y / size_x; }
		
		// Coordinates here are already in pixels, so no offset and a scale of 1.
		return addScaledImage(activity, (dest_x - fittedSizeX) / 2, (dest_y - fittedSizeY) / 2, fittedSizeX, fittedSizeY, path, layout, drawables, 0, 0, 1f);
	}
	
	/**
	 * Decodes the asset at its on-screen pixel size, design size times scalingFactor, before
	 * wrapping it for the view.
	 */
	public ImageView addScaledImage(Activity activity, int x, int y, int size_x, int size_y, String path, RelativeLayout layout, ArrayList<BitmapDrawable> drawables, int posOffsetX, int posOffsetY, float scalingFactor) {
		// Convert asset to Bitmap, then store as Bitmap Drawable.
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), 
        		BitmapLoader.loadScaledBitmap(activity.getResources(), path, (int)(size_x * scalingFactor), (int)(size_y * scalingFactor)));
        // Each created drawable is appended so the caller can keep track of it; a null list just
        // skips this.
        if (drawables != null) drawables.add(drawable);
        
        return createImageView(activity, x, y, size_x, size_y, drawable, layout, posOffsetX, posOffsetY, scalingFactor);
	}
	
	public ImageView addScaledImagePair(Activity activity, int x, int y, int size_x, int size_y, String path, String path2, RelativeLayout layout, ArrayList<BitmapDrawable> drawables, int posOffsetX, int posOffsetY, float scalingFactor) {
		// Convert asset to Bitmap, then store as Bitmap Drawable.
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), 
        		BitmapLoader.loadScaledBitmap(activity.getResources(), path, (int)(size_x * scalingFactor), (int)(size_y * scalingFactor)));
        if (drawables != null) drawables.add(drawable);
        BitmapDrawable drawable2 = new BitmapDrawable(activity.getResources(), 
        		BitmapLoader.loadScaledBitmap(activity.getResources(), path2, (int)(size_x * scalingFactor), (int)(size_y * scalingFactor)));
        if (drawables != null) drawables.add(drawable2);
        
        return createBlendedImageView(activity, x, y, size_x, size_y, drawable, drawable2, layout, posOffsetX, posOffsetY, scalingFactor);
	}
	
    public ImageView createImageView(Activity activity, int x, int y, int size_x, int size_y, 
    		BitmapDrawable imageSource, RelativeLayout layout, int posOffsetX, int posOffsetY, float scalingFactor) {

        // Set up the scaled ImageView.
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageParameters = new RelativeLayout.LayoutParams(
        		(int)(size_x * scalingFactor), 
        		(int)(size_y * scalingFactor));
        // Margins scale the design position, then add the centring offset; with scale 1.5 and
        // offsetX 40, x 100 becomes 190.
        imageParameters.leftMargin = (int)(x * scalingFactor) + posOffsetX;
        imageParameters.topMargin = (int)(y * scalingFactor) + posOffsetY;
        // A null drawable leaves the view empty, and a null layout returns the view without
        // attaching it.
        if (imageSource != null) image.setImageDrawable(imageSource);
        if (layout != null) layout.addView(image, imageParameters);
        
        return image;
    }
    
    public ImageView createBlendedImageView(Activity activity, int x, int y, int size_x, int size_y, 
    		BitmapDrawable imageSource, BitmapDrawable imageSource2, RelativeLayout layout, int posOffsetX, int posOffsetY, float scalingFactor) {

        // Set up the scaled ImageView.
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageParameters = new RelativeLayout.LayoutParams(
        		(int)(size_x * scalingFactor), 
        		(int)(size_y * scalingFactor));
        imageParameters.leftMargin = (int)(x * scalingFactor) + posOffsetX;
        imageParameters.topMargin = (int)(y * scalingFactor) + posOffsetY;
        
        if (imageSource != null && imageSource2 != null) {
        	// Hands both drawables to AppExitHelper.blendDrawables, with the first passed twice.
        	AppExitHelper.blendDrawables(image, imageSource, imageSource2, imageSource);
        } else {
        	// With either drawable missing only the first is set, so a lone second image is not
        	// shown.
        	if (imageSource != null) image.setImageDrawable(imageSource);
        }
        
        if (layout != null) layout.addView(image, imageParameters);
        
        return image;
    }
}
