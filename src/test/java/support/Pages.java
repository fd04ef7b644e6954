/*
 * Checks pages by reading them as text, since no scripts run. check reads the asset the WebView
 * loaded and compares it with the app by name. Each function the app will call must be defined in
 * the page. Each contact.x( call must match a @JavascriptInterface method on the object registered
 * as contact.
 */
package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The bundled pages a screen's WebView loads (Robolectric runs no script, so the page is read as the app would serve it). */
public class Pages {
	/**
	 * Checks that url (file:///android_asset/...) is a bundled page, that scripts are on, that the page defines each
	 * function the app calls on it, and that each contact.x(...) it calls is a bridge method the screen hands it.
	 */
	public static void check(String url, WebView web, String... functions) throws Exception {
		assertTrue(url, url.startsWith("file:///android_asset/"));
		assertTrue("scripts are off", web.getSettings().getJavaScriptEnabled());
		String page;
		try (InputStream in = web.getContext().getAssets().open(url.substring("file:///android_asset/".length()))) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		for (String f : functions) {
			// Matches only the declaration form "function f(", so a function assigned to a
			// variable, or written with other spacing, is not found.
			assertTrue(url + " defines no " + f, page.contains("function " + f + "("));
		}
		Object bridge = shadowOf(web).getJavascriptInterface("contact");
		// This is a plain text match: calls inside comments or strings count too. Names are
		// compared without their arguments, so any overload carrying the annotation satisfies a
		// call.
		Matcher call = Pattern.compile("contact\\.(\\w+)\\(").matcher(page);
		while (call.find()) {
			boolean offered = false;
			for (Method m : bridge.getClass().getMethods()) {
				offered |= m.getName().equals(call.group(1)) && m.isAnnotationPresent(JavascriptInterface.class);
			}
			assertTrue(url + " calls contact." + call.group(1) + ", which the bridge does not offer", offered);
		}
	}

	/** the page the WebView loaded, checked as above */
	public static void check(WebView web, String... functions) throws Exception {
		check(shadowOf(web).getLastLoadedUrl(), web, functions);
	}
}
