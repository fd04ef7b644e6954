/*
 * Tree node with an id, a display name and child nodes of the same type, which nest into a
 * recursive tree.
 */
package app.tree;

import java.util.List;

/**
 * 目录树节点
 * 
 */
public class TreeNode {
	/** ID */
	private String id;
	/** 目录名称 */
	private String displayName;
	/** 子节点 */
	private List<TreeNode> list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public List<TreeNode> getList() {
		return list;
	}

	public void setList(List<TreeNode> list) {
		this.list = list;
	}

	/** 按目录名称分桶 */
	@Override
	public int hashCode() {
		// The remainder keeps the sign of the hash: "a" hashes to 97, giving 7, and a negative
		// hash gives -9 to -1.
		return displayName.hashCode() % 10;
	}

	/** 目录名称相同即视为相等 */
	@Override
	public boolean equals(Object obj) {
		// Ignores id and list, so nodes with the same name collapse in a set; this matches
		// hashCode, because equal names hash equally.
		return displayName.equals(((TreeNode) obj).displayName);
	}
}
