/*
 * Top of a directory tree: a version string, an integer parent_id and the first level of TreeNode
 * children.
 */
package app.tree;

import java.util.List;

public class TreeRoot {
	private String version;
	/**
	 * Unlike the string IDs elsewhere, this is an int, so it reads 0 until it is set.
	 */
	private int parent_id;
	private List<TreeNode> treenodes;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public List<TreeNode> getTreenodes() {
		return treenodes;
	}

	public void setTreenodes(List<TreeNode> treenodes) {
		this.treenodes = treenodes;
	}

}
