/*
 * JSON response extending BaseJson whose results holds received messages as a list. The getter
 * returns the stored list itself, which is null until set.
 */
package response;

import com.solteto.student.BaseUtils.json.BaseJson;
import com.solteto.student.businesslogic.bean.AcceptMsg;

import java.util.List;

/** 消息实体列表，对应服务端的 results 字段 */
public class BeanListResponse extends BaseJson {

	private List<AcceptMsg> results;


	public List<AcceptMsg> getResults() {
		return results;
	}

	public void setResults(List<AcceptMsg> results) {
		this.results = results;
	}
}
