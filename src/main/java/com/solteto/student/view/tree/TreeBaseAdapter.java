/*
 * Turns a flat list of annotated data objects into a tree and shows it in a ListView. The
 * constructor reads each object's id, parent id and name by reflection in toNodes and links
 * children to parents. addInOrder stores the tree in pre-order in mAllNodes, and visibleNodes
 * filters it into mNodes: the nodes whose ancestors are all expanded. A row click toggles that
 * node, recomputes mNodes and redraws the list; subclasses only supply the row view in
 * getConvertView.
 */
package com.solteto.student.view.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树形列表的基类。数据对象用 @TreeNodeId / @TreeNodePid / @TreeNodeLabel 标出 id、父 id 和名称；
 * 节点一开始都收起，点击或 expandOrCollapse 展开、收起。
 */
public abstract class TreeBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected LayoutInflater inflater;
	/** 全部节点（按树的先序） */
	protected List<TreeNode<T>> mAllNodes;
	/** 显示的节点 */
	protected List<TreeNode<T>> mNodes;
	/**
	 * Only nodes with a level below defaultExpandLevel - 1 can be toggled; see expandOrCollapse.
	 */
	private int defaultExpandLevel;
	private OnTreeNodeClickListener onTreeNodeClickListener;

	public TreeBaseAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		this(mTree, context, datas, defaultExpandLevel, false);
	}

	/**
	 * @param defaultExpandLevel 最多展开几级树
	 * @param isTwoLevel 只取前两级（根和它的子节点）
	 */
	public TreeBaseAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel, boolean isTwoLevel)
			throws IllegalArgumentException, IllegalAccessException {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.inflater = mInflater;
		this.defaultExpandLevel = defaultExpandLevel;
		mAllNodes = new ArrayList<TreeNode<T>>();
		// Each node without a parent is a root and adds its whole subtree, so mAllNodes keeps the
		// roots in datas order and each node's children in their datas order.
		List<TreeNode<T>> nodes = toNodes(datas);
		for (TreeNode<T> node : nodes) {
			if (node.getParent() == null) {
				addInOrder(node, isTwoLevel);
			}
		}
		mNodes = visibleNodes();
		// Replaces any item click listener already set on the list.
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The node is fetched before the toggle because expandOrCollapse replaces mNodes;
				// the listener gets this node and its position from before the change.
				TreeNode<T> node = mNodes.get(position);
				expandOrCollapse(position);
				if (onTreeNodeClickListener != null) {
					onTreeNodeClickListener.onClick(node, position);
				}
			}
		});
	}

	private List<TreeNode<T>> toNodes(List<T> datas) throws IllegalArgumentException, IllegalAccessException {
		List<TreeNode<T>> nodes = new ArrayList<TreeNode<T>>();
		Map<Integer, TreeNode<T>> byId = new HashMap<Integer, TreeNode<T>>();
		for (T data : datas) {
			int id = 0;
			int pId = 0;
			String name = null;
			// Only fields declared on the object's own class are read, not inherited ones. An
			// unannotated object leaves id and pId at 0 and name null. getInt throws
			// IllegalArgumentException when an annotated field cannot be read as an int.
			for (Field field : data.getClass().getDeclaredFields()) {
				if (field.getAnnotation(TreeNodeId.class) != null) {
					field.setAccessible(true);
					id = field.getInt(data);
				} else if (field.getAnnotation(TreeNodePid.class) != null) {
					field.setAccessible(true);
					pId = field.getInt(data);
				} else if (field.getAnnotation(TreeNodeLabel.class) != null) {
					field.setAccessible(true);
					name = (String) field.get(data);
				}
			}
			TreeNode<T> node = new TreeNode<T>(id, pId, name);
			nodes.add(node);
			// When two objects share an id, the later one stays in byId, so every child naming
			// that id attaches to it.
			byId.put(id, node);
		}
		for (TreeNode<T> node : nodes) {
			TreeNode<T> parent = byId.get(node.getpId());
			// A node whose pId matches no id, or only its own id, keeps no parent and becomes a
			// root.
			if (parent != null && parent != node) {
				node.setParent(parent);
				parent.getChildren().add(node);
			}
		}
		return nodes;
	}

	private void addInOrder(TreeNode<T> node, boolean isTwoLevel) {
		mAllNodes.add(node);
		// In two-level mode a level-1 node loses its children before the recursion, so nothing
		// below level 1 is stored and those nodes show as leaves; root A > B > C stores only A and
		// B.
		if (isTwoLevel && node.getLevel() >= 1) {
			node.getChildren().clear();
		}
		for (TreeNode<T> child : node.getChildren()) {
			addInOrder(child, isTwoLevel);
		}
	}

	/**
	 * Filtering keeps the pre-order of mAllNodes, so children always follow their parent in the
	 * list.
	 */
	private List<TreeNode<T>> visibleNodes() {
		List<TreeNode<T>> visible = new ArrayList<TreeNode<T>>();
		for (TreeNode<T> node : mAllNodes) {
			if (node.isParentExpand()) {
				visible.add(node);
			}
		}
		return visible;
	}

	/** Expands or collapses the shown node at position; leaves and the deepest level stay as they are. */
	public void expandOrCollapse(int position) {
		TreeNode<T> node = mNodes.get(position);
		// With defaultExpandLevel 2, only roots (level 0) toggle, so at most two levels ever show;
		// with 1 or less, nothing toggles and only the roots show.
		if (node != null && !node.isLeaf() && node.getLevel() < defaultExpandLevel - 1) {
			node.setExpand(!node.isExpand());
			mNodes = visibleNodes();
			notifyDataSetChanged();
		}
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	@Override
	public int getCount() {
		return mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions shift whenever a node toggles, so these ids are not stable from one toggle to
		// the next.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getConvertView(mNodes.get(position), position, convertView, parent);
	}

	public abstract View getConvertView(TreeNode<T> node, int position, View convertView, ViewGroup parent);

	@SuppressWarnings("rawtypes")
	public interface OnTreeNodeClickListener {
		void onClick(TreeNode node, int position);
	}
}
