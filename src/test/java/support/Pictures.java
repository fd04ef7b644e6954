package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's side of taking and picking pictures, which the host lacks: the media store (it scans the file:// output
 * of a capture intent into a content:// uri, as the platform does for apps targeting SDK below 30, and serves its
 * pictures by that uri), a camera app and a gallery that answer the app's picture intents.
 */
public class Pictures extends ContentProvider {
	/**
	 * Index i holds the picture whose uri id is i + 1. Entries are only appended, so ids stay
	 * stable while the provider lives.
	 */
	private final List<File> files = new ArrayList<>();

	/** registers the media store, the camera and the gallery */
	public static Pictures install() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), app("Camera"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), app("Gallery"));
		// setupContentProvider creates this provider under MediaStore.AUTHORITY, so the app's
		// resolver calls on media uris reach it.
		return Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
	}

	/**
	 * For "Camera" this gives package device.camera and activity device.camera.Camera.
	 */
	private static ResolveInfo app(String name) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "device." + name.toLowerCase();
		info.activityInfo.name = info.activityInfo.packageName + "." + name;
		return info;
	}

	/** a w x h JPEG, as a camera writes it */
	public static byte[] jpeg(int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The bitmap is blank; the bytes carry only its size in JPEG form.
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** the camera: writes the picture where the capture intent asks */
	public static void shoot(Intent capture, byte[] picture) throws IOException {
		try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			out.write(picture);
		}
	}

	/** a picture put in the gallery: its content:// uri, as the gallery hands it back */
	public Uri add(byte[] picture) throws IOException {
		// The name uses the count before adding, so the first picture is IMG_1.jpg and gets id 1
		// from scan.
		File f = RuntimeEnvironment.getTempDirectory().createIfNotExists("gallery").resolve("IMG_" + (files.size() + 1) + ".jpg").toFile();
		Files.write(f.toPath(), picture);
		return scan(f);
	}

	private Uri scan(File f) {
		files.add(f);
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		// Any other method gets an empty bundle. For a scan, arg is the file's path and the new
		// uri goes back under EXTRA_STREAM.
		if (MediaStore.SCAN_FILE_CALL.equals(method)) {
			out.putParcelable(Intent.EXTRA_STREAM, scan(new File(arg)));
		}
		return out;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Ids outside 1..size, including ids of uris this provider never handed out, end in
		// FileNotFoundException.
		int n = (int) ContentUris.parseId(uri);
		if (n < 1 || n > files.size()) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(files.get(n - 1), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		// Every uri is reported as JPEG, which matches what jpeg() produces.
		return "image/jpeg";
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
