/*
 * Shadow for ImageDecoder that adds the file-descriptor factory. nCreate reads every byte from the
 * descriptor and hands them to ShadowImageDecoder's byte-array nCreate. Picker makes Robolectric
 * choose this shadow under legacy graphics and ShadowNativeImageDecoder under native graphics.
 * minSdk 28 is the API level at which ImageDecoder appeared.
 */
package support;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowNativeImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Robolectric's legacy-graphics ImageDecoder with the file-descriptor source that SDK 35 opens file:// and content://
 * pictures through (ImageView.setImageURI); without it the decoder comes back null. The picture is read from the
 * descriptor and decoded as the shadow decodes bytes. Native graphics keep their own decoder. Named in
 * robolectric.properties.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28, shadowPicker = ShadowFdImageDecoder.Picker.class)
public class ShadowFdImageDecoder extends ShadowImageDecoder {
	@Implementation
	protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) throws IOException {
		byte[] data = new FileInputStream(fd).readAllBytes(); // not closed: the caller's AssetFileDescriptor owns fd
		return nCreate(data, 0, data.length, preferAnimation, src);
	}

	/**
	 * GraphicsShadowPicker picks its first class in legacy graphics mode and its second in native
	 * mode.
	 */
	public static final class Picker extends GraphicsShadowPicker<Object> {
		public Picker() {
			super(ShadowFdImageDecoder.class, ShadowNativeImageDecoder.class);
		}
	}
}
