/* Stand-in for the xUtils library (com.lidroid.xutils, not served by any registry): one request running on a background thread
 * (HttpURLConnection); its callbacks are posted to the main thread. cancel() stops it. */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpHandler<T> implements Runnable {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "xutils-http");
		t.setDaemon(true);
		return t;
	});
	private static final Pattern CHARSET = Pattern.compile("charset=\"?([\\w.:-]+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern FILENAME = Pattern.compile("filename=\"?([^\";]+)", Pattern.CASE_INSENSITIVE);

	private final Handler main = new Handler(Looper.getMainLooper());
	private final HttpMethod method;
	private final String url;
	private final String server;
	private final RequestParams params;
	private final RequestCallBack<T> callBack;
	private final File target;
	private final boolean autoResume;
	private final boolean autoRename;
	private volatile boolean cancelled;
	private volatile HttpURLConnection conn;
	private final Future<?> future;
	private long lastLoading;

	/**
	 * server: "scheme://host:port" that replaces the url's own, or null to send the url as it is.
	 * target: the file a download writes, or null to deliver the body as a String.
	 */
	public HttpHandler(HttpMethod method, String url, String server, RequestParams params, RequestCallBack<T> callBack,
			File target, boolean autoResume, boolean autoRename) {
		this.method = method;
		this.url = url;
		this.server = server;
		this.params = params != null ? params : new RequestParams();
		this.callBack = callBack;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		post(callBack::onStart);
		future = EXECUTOR.submit(this);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		if (cancelled) {
			return;
		}
		cancelled = true;
		future.cancel(true);
		HttpURLConnection c = conn;
		if (c != null) {
			c.disconnect();
		}
		main.post(callBack::onCancelled);
	}

	@Override
	public void run() {
		try {
			// A GET has no body, so its body parameters join the query string.
			List<String[]> query = new ArrayList<String[]>(params.query);
			List<Object[]> body = new ArrayList<Object[]>();
			for (Object[] p : params.body) {
				if (method == HttpMethod.GET && !(p[1] instanceof File)) {
					query.add(new String[] { (String) p[0], (String) p[1] });
				} else {
					body.add(p);
				}
			}
			String full = url;
			if (!query.isEmpty()) {
				full += (url.indexOf('?') < 0 ? "?" : "&") + encode(query);
			}
			URL u = new URL(full);
			String originalHost = u.getPort() < 0 ? u.getHost() : u.getHost() + ":" + u.getPort();
			if (server != null) {
				u = new URL(server.replaceAll("/+$", "") + u.getFile());
			}
			// Each request makes one attempt. The library's HTTP client retries a failed request,
			// three times by default, before it reports the failure.
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			conn = c;
			if (server != null) {
				c.setRequestProperty("X-Original-Host", originalHost);
			}
			c.setConnectTimeout(15000);
			c.setReadTimeout(15000);
			c.setRequestMethod(method.name());
			long have = target != null && autoResume && target.isFile() ? target.length() : 0;
			if (have > 0) {
				c.setRequestProperty("Range", "bytes=" + have + "-");
			}
			if (method != HttpMethod.GET) {
				writeBody(c, body);
			}
			int status = c.getResponseCode();
			if (status == 416 && have > 0) {
				// the file is already whole
				deliver(target);
				return;
			}
			Charset charset = StandardCharsets.UTF_8;
			String type = c.getContentType();
			Matcher m = type == null ? null : CHARSET.matcher(type);
			if (m != null && m.find() && Charset.isSupported(m.group(1))) {
				charset = Charset.forName(m.group(1));
			}
			if (status < 200 || status >= 300) {
				InputStream es = c.getErrorStream();
				String text = es == null ? "" : new String(readAll(es), charset);
				String message = c.getResponseMessage();
				// For a non-2xx status, msg is the error body when there is one, and the status
				// message otherwise. In the library, msg is the exception's message, which is the
				// status reason phrase.
				fail(new HttpException(status, message), text.isEmpty() ? message : text);
				return;
			}
			long total = c.getContentLengthLong();
			if (target == null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(c.getInputStream(), out, 0, total);
				deliver(new String(out.toByteArray(), charset));
				return;
			}
			boolean append = have > 0 && status == 206;
			File parent = target.getAbsoluteFile().getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			try (OutputStream out = new FileOutputStream(target, append)) {
				long start = append ? have : 0;
				copy(c.getInputStream(), out, start, total < 0 ? -1 : start + total);
			}
			File result = target;
			String disposition = c.getHeaderField("Content-Disposition");
			Matcher fm = disposition == null ? null : FILENAME.matcher(disposition);
			if (autoRename && fm != null && fm.find()) {
				File renamed = new File(parent, new File(fm.group(1).trim()).getName());
				if (renamed.equals(target) || target.renameTo(renamed)) {
					result = renamed;
				}
			}
			deliver(result);
		} catch (Exception e) {
			if (!cancelled) {
				fail(new HttpException(e), e.getMessage() != null ? e.getMessage() : e.toString());
			}
		} finally {
			HttpURLConnection c = conn;
			if (c != null) {
				c.disconnect();
			}
		}
	}

	/** form-urlencoded, or multipart/form-data when a File is among the parameters */
	private void writeBody(HttpURLConnection c, List<Object[]> body) throws IOException {
		List<Object> parts = new ArrayList<Object>();
		boolean multipart = false;
		for (Object[] p : body) {
			multipart |= p[1] instanceof File;
		}
		if (multipart) {
			String boundary = "----xutils" + Long.toHexString(System.nanoTime());
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			for (Object[] p : body) {
				String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
				if (p[1] instanceof File) {
					File f = (File) p[1];
					String mime = URLConnection.guessContentTypeFromName(f.getName());
					head += "; filename=\"" + f.getName() + "\"\r\nContent-Type: "
							+ (mime != null ? mime : "application/octet-stream") + "\r\n\r\n";
					parts.add(head.getBytes(StandardCharsets.UTF_8));
					parts.add(f);
				} else {
					head += "\r\n\r\n" + (p[1] != null ? p[1] : "");
					parts.add(head.getBytes(StandardCharsets.UTF_8));
				}
				parts.add("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			parts.add(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		} else {
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			List<String[]> pairs = new ArrayList<String[]>();
			for (Object[] p : body) {
				pairs.add(new String[] { (String) p[0], (String) p[1] });
			}
			parts.add(encode(pairs).getBytes(StandardCharsets.UTF_8));
		}
		long total = 0;
		for (Object part : parts) {
			total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
		}
		c.setDoOutput(true);
		c.setFixedLengthStreamingMode(total);
		long done = 0;
		try (OutputStream out = c.getOutputStream()) {
			for (Object part : parts) {
				if (part instanceof File) {
					try (InputStream in = new FileInputStream((File) part)) {
						done = copy(in, out, done, total, true);
					}
				} else {
					out.write((byte[]) part);
					done += ((byte[]) part).length;
					loading(total, done, true);
				}
			}
		}
	}

	private long copy(InputStream in, OutputStream out, long done, long total) throws IOException {
		try (InputStream input = in) {
			return copy(input, out, done, total, false);
		}
	}

	private long copy(InputStream in, OutputStream out, long done, long total, boolean uploading) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			if (cancelled) {
				throw new IOException("cancelled");
			}
			out.write(buf, 0, n);
			done += n;
			loading(total, done, uploading);
		}
		return done;
	}

	private void loading(final long total, final long current, final boolean uploading) {
		long now = System.currentTimeMillis();
		// Progress is sent at most once every 100 ms, plus once when current reaches total. This
		// interval is fixed here; the library paces onLoading by the callback's rate, which is one
		// second by default.
		if (now - lastLoading >= 100 || current == total) {
			lastLoading = now;
			post(() -> callBack.onLoading(total, current, uploading));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = input.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}

	private static String encode(List<String[]> pairs) {
		StringBuilder sb = new StringBuilder();
		for (String[] p : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(p[1] != null ? p[1] : "", StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	private void deliver(Object result) {
		final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
		post(() -> callBack.onSuccess(info));
	}

	private void fail(final HttpException error, final String msg) {
		post(() -> callBack.onFailure(error, msg));
	}

	/** runs r on the main thread unless the request is cancelled by then */
	private void post(final Runnable r) {
		main.post(() -> {
			if (!cancelled) {
				r.run();
			}
		});
	}
}
