/*
 * JSON response extending BaseJson; results keeps the friend users as an array, null until set.
 */
package response;

import com.solteto.student.BaseUtils.json.BaseJson;
import com.solteto.student.businesslogic.bean.FriendUser;

/** 好友用户实体数组，对应服务端的 results 字段 */
public class BeanArrayResponse extends BaseJson {

	private FriendUser[] results;

	public FriendUser[] getResults() {
		return results;
	}

	public void setResults(FriendUser[] results) {
		this.results = results;
	}
}
