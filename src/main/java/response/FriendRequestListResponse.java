/*
 * Carries the friend requests from a JSON response as a list of the nested FriendRequest type. The
 * list is null until set.
 */
package response;

import com.solteto.student.BaseUtils.json.BaseJson;

import java.util.List;

/** 添加好友请求列表信息 */
public class FriendRequestListResponse extends BaseJson {

	private List<FriendRequest> results;

	public void setResults(List<FriendRequest> results) {
		this.results = results;
	}

	public List<FriendRequest> getResults() {
		return results;
	}

	/**
	 * Fields are camelCase but accessors use snake_case, such as setRecord_id or getFull_name. A
	 * mapper binding by accessor name would therefore see keys like record_id and full_name. A
	 * mapper binding by field name would see recordId and fullName.
	 */
	public static class FriendRequest {
		private String recordId;
		private String id;
		private String name;
		private String fullName;
		private String pic;
		private String userCode;

		/**
		 * The response status and both timestamps are kept as raw strings, with no parsing or
		 * format check here.
		 */
		private String respond;
		private String createTime;
		private String respondTime;

		private String requestMsg;

		/**
		 * Each setter copies a snake_case name onto its camelCase field; for example, setUser_code
		 * fills userCode.
		 */
		public void setRecord_id(String record_id) {
			recordId = record_id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setFull_name(String full_name) {
			fullName = full_name;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public void setUser_code(String user_code) {
			userCode = user_code;
		}


		public void setRespond(String respond) {
			this.respond = respond;
		}

		public void setCreate_time(String create_time) {
			createTime = create_time;
		}

		public void setRespond_time(String respond_time) {
			respondTime = respond_time;
		}

		public void setRequest_msg(String request_msg) {
			requestMsg = request_msg;
		}

		/**
		 * Getters mirror the setters' snake_case names and return the stored values unchanged.
		 */
		public String getRecord_id() {
			return recordId;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getFull_name() {
			return fullName;
		}

		public String getPic() {
			return pic;
		}

		public String getUser_code() {
			return userCode;
		}


		public String getRespond() {
			return respond;
		}

		public String getCreate_time() {
			return createTime;
		}

		public String getRespond_time() {
			return respondTime;
		}

		public String getRequest_msg() {
			return requestMsg;
		}






	}
}
