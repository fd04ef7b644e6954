/* Stand-in for the app's own servers: a reply that is not the JSON envelope (an image, a file). */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;

public class Raw {
	final String type;
	final byte[] body;

	public Raw(String type, byte[] body) {
		this.type = type;
		this.body = body;
	}

	/** JSON written as it is, without the err_no envelope (the practice service answers bare arrays) */
	static Raw json(Object o) {
		return new Raw("application/json; charset=utf-8", JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
	}
}
