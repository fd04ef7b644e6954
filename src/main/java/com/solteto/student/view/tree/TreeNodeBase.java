/*
 * Holds one node's id, parent id, name, expanded flag and links. Level, leaf state and visibility
 * are not stored; they are computed from the parent and children links on every call.
 */
package com.solteto.student.view.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * The node itself. TreeNode adds the data type; the members live here, outside the generic type, so
 * that adapters using the raw TreeNode still see TreeNode children and parents.
 */
public abstract class TreeNodeBase {

	private int id;
	private int pId;
	private String name;
	private boolean isExpand;
	private TreeNode parent;
	/**
	 * Returned live by getChildren: the adapter adds to this list while linking nodes and clears
	 * it in two-level mode.
	 */
	private List<TreeNode> children = new ArrayList<TreeNode>();

	TreeNodeBase(int id, int pId, String name) {
		this.id = id;
		this.pId = pId;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	int getpId() {
		return pId;
	}

	public String getName() {
		return name;
	}

	/** 0 for a root, one more for each parent. */
	public int getLevel() {
		// Walks up to the root on every call, so the cost grows with depth; a grandchild of a root
		// gives 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	/** -1 for a leaf; otherwise 1 when expanded, 0 when collapsed. */
	public int getIcon() {
		return isLeaf() ? -1 : (isExpand ? 1 : 0);
	}

	public TreeNode getParent() {
		return parent;
	}

	void setParent(TreeNode parent) {
		this.parent = parent;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public boolean isExpand() {
		return isExpand;
	}

	/** Collapsing also collapses every node below. */
	void setExpand(boolean isExpand) {
		// Expanding does not cascade, so reopening a node shows its children collapsed, as the
		// last collapse left them.
		this.isExpand = isExpand;
		if (!isExpand) {
			for (TreeNode child : children) {
				child.setExpand(false);
			}
		}
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	/** Whether every node above is expanded. */
	boolean isParentExpand() {
		return parent == null || (parent.isExpand() && parent.isParentExpand());
	}
}
