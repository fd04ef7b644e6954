/*
 * Carries a list of TreeNode results on a BaseJson subclass; the list stays null until setResults
 * is called.
 */
package app.tree;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class SearchResults extends BaseJson {
	private List<TreeNode> results;

	public List<TreeNode> getResults() {
		return results;
	}

	public void setResults(List<TreeNode> results) {
		this.results = results;
	}
}
