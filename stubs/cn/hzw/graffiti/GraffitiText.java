/* Stand-in for the cn.hzw.graffiti view library (not served by any registry): a text/media mark on the picture, in picture coordinates. */
package cn.hzw.graffiti;

public class GraffitiText {
	final String text;
	final float x;
	final float y;
	/** half the side of the square that catches touches */
	final float size;
	private final int mediaType;
	private String mediaURL;
	private String picId;

	GraffitiText(String text, float x, float y, float size, int mediaType) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.size = size;
		this.mediaType = mediaType;
	}

	public int getMediaType() {
		return mediaType;
	}

	public String getMediaURL() {
		return mediaURL;
	}

	public void setMediaURL(String mediaURL) {
		this.mediaURL = mediaURL;
	}

	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	/** position for the picture turned by degree (the view never turns it: 0) */
	public float[] getXy(int degree) {
		return new float[] { x, y };
	}

	public boolean isInIt(int degree, float px, float py) {
		float[] xy = getXy(degree);
		return Math.abs(px - xy[0]) <= size && Math.abs(py - xy[1]) <= size;
	}
}
