/*
 * Holds an image's width, height and quality as integers, extending the multimedia metrics base.
 */
package com.Telreria.util.mime;

@SuppressWarnings("serial")
public class ImageMetrics extends MultimediaMetrics {

	private int width = 0;
	private int height = 0;
	private int quality = 0;
	
	/**
	 * Marks failure with -1 in all three fields, unlike the default 0.
	 */
	public static ImageMetrics getError() {
		ImageMetrics toReturn = new ImageMetrics();
		toReturn.setHeight(-1);
		toReturn.setWidth(-1);
		toReturn.setQuality(-1);
		return toReturn;
	}
	
	public void setWidth(int _width) {
		this.width = _width;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public void setHeight(int _height) {
		this.height = _height;
	}
	
	public int getHeight() {
		return this.height;
	}
	
	public void setQuality(int _quality) {
		this.quality = _quality;
	}
	
	/**
	 * Puts height before width, so 480 high, 640 wide, quality 90 gives 480_640_90.
	 */
	public String toString() {
		String str = "";
		
		str += this.height+"_";
		str += this.width+"_";
		str += this.quality;
		
		return str;
	}
}
