/*
 * Wraps one friend-detail object as results, unlike the array and list responses beside it.
 */
package response;

import com.solteto.student.businesslogic.bean.MyFriendDetail;
import com.solteto.student.json.BaseJson;

/** 好友信息 */
public class FriendDetailResponse extends BaseJson {

	private MyFriendDetail results;



	public void setResults(MyFriendDetail results) {
		this.results = results;
	}

	public MyFriendDetail getResults() {
		return results;
	}


}
