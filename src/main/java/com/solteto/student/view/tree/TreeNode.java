/*
 * Typed node that only code in this package can create; all of its state and behaviour live in
 * TreeNodeBase.
 */
package com.solteto.student.view.tree;

/**
 * 树节点：由数据对象（T）的 id、父 id 和名称构成
 */
public class TreeNode<T> extends TreeNodeBase {

	TreeNode(int id, int pId, String name) {
		super(id, pId, name);
	}
}
