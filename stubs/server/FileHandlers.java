/* Stand-in for the app's own servers: uploads (kept in memory and served back under /files/), captcha images. */
package server;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

class FileHandlers {
	static final String CAPTCHA = "/captcha/";
	static final String FILES = "/files/";
	/** 5x7 digit glyphs, one row of 5 bits per entry */
	private static final int[][] DIGITS = {
			{14, 17, 19, 21, 25, 17, 14}, {4, 12, 4, 4, 4, 4, 14}, {14, 17, 1, 2, 4, 8, 31}, {31, 2, 4, 2, 1, 17, 14},
			{2, 6, 10, 18, 31, 2, 2}, {31, 16, 30, 1, 1, 17, 14}, {6, 8, 16, 30, 17, 17, 14}, {31, 1, 2, 4, 8, 8, 8},
			{14, 17, 17, 14, 17, 17, 14}, {14, 17, 17, 15, 1, 2, 12}};

	static void add(StandInServer s) {
		Store st = s.store();
		StandInServer.Handler upload = r -> {
			r.user();
			if (r.files.isEmpty()) {
				throw new Fail(1001, "没有上传文件");
			}
			String field = r.files.containsKey("filename") ? "filename" : r.files.keySet().iterator().next();
			String url = keep(r, field), name = url.substring(url.lastIndexOf('/') + 1);
			return Lists.of("url", url, "ref_name", r.fileNames.get(field), "ref_path", FILES + name, "name", name,
					"type", r.str("ac"), "size", String.valueOf(r.files.get(field).length));
		};
		s.on("/upload", upload);
		s.on("/upload/upload4tutor", upload);
		s.on(FILES, r -> {
			byte[] b = st.files.get(r.path.substring(FILES.length()));
			if (b == null) {
				throw new Fail(404, "文件不存在");
			}
			return new Raw(r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", b);
		});
		s.on(CAPTCHA, r -> {
			String code = st.captchas.get(r.path.substring(CAPTCHA.length()).replace(".png", ""));
			if (code == null) {
				throw new Fail(404, "验证码不存在");
			}
			return new Raw("image/png", png(code));
		});
	}

	/** a request's file part kept as an upload is; the URL it is served under */
	static String keep(Req r, String field) {
		String original = r.fileNames.get(field);
		if (original == null) {
			throw new Fail(1001, "没有上传文件" + field);
		}
		String name = r.store.newId() + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
		r.store.files.put(name, r.files.get(field));
		return r.baseUrl + FILES + name;
	}

	/** the digits drawn 4 px per dot on white */
	private static byte[] png(String code) throws java.io.IOException {
		int dot = 4;
		BufferedImage img = new BufferedImage((code.length() * 6 + 1) * dot, 9 * dot, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				img.setRGB(x, y, 0xffffff);
			}
		}
		for (int i = 0; i < code.length(); i++) {
			int[] g = DIGITS[code.charAt(i) - '0'];
			for (int row = 0; row < 7; row++) {
				for (int col = 0; col < 5; col++) {
					if ((g[row] >> (4 - col) & 1) == 1) {
						for (int p = 0; p < dot * dot; p++) {
							img.setRGB((1 + i * 6 + col) * dot + p % dot, (1 + row) * dot + p / dot, 0x2040a0);
						}
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
