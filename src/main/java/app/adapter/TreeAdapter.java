/*
 * Binds TreeBaseAdapter nodes to rows of questuon_fragment_item1, setting action-icon visibility,
 * label size, the node icon and the label text for each node. Tapping either action icon first
 * calls getMItem2 with ids built from the node and its parent, then the abstract getMItem with the
 * name, id and parent name. getMItem2 does nothing here, so subclasses override it only when they
 * need that combined id form.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.view.tree.TreeBaseAdapter;
import com.solteto.student.view.tree.TreeNode;

import java.util.List;

/**
 * Tree
 */
public abstract class TreeAdapter<T> extends TreeBaseAdapter<T> {

	private int expandLevel;

	private final String originalTitle = "地球的运功";
	private final String replacedTitle = "地球的运动";
	private final String sectionTitleA = "第3节  广播、电势和移动通信";
	private final String sectionTitleB = "第3节  广播、电视和移动通信";

	/**
	 * The checked exceptions come from TreeBaseAdapter's constructor, which this constructor only
	 * forwards to.
	 */
	public TreeAdapter(ListView mTree, Context context, List<T> datas,
			int defaultExpandLevel, boolean isTwoLevel)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel, isTwoLevel);

	}
	/**
	 * Empty hook called ahead of getMItem on every action-icon tap; see the click listeners for
	 * how its arguments are built.
	 */
	public void getMItem2(String name, String id, String nodeIds) {}

	@Override
	public View getConvertView(final TreeNode node, int position, View convertView,
                               ViewGroup parent) {
		TreeViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.questuon_fragment_item1, parent,
					false);
			viewHolder = new TreeViewHolder();
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);
			viewHolder.labelView = (TextView) convertView
					.findViewById(R.id.id_treenode_label);
			viewHolder.editIcon = (ImageView) convertView
					.findViewById(R.id.id_treenode_edit_icon);
			viewHolder.editSonIcon = (ImageView) convertView
					.findViewById(R.id.id_treenode_edit_son_icon);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.id_treenode_ll);
			viewHolder.nodeLayout = (RelativeLayout) convertView
					.findViewById(R.id.id_treenode);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TreeViewHolder) convertView.getTag();
		}
		// Set on every bind because rows are recycled: the tag carries the current node's name
		// after a "1," prefix.
		viewHolder.editIcon.setTag("1,"+node.getName());
		viewHolder.editIcon.setImageResource(R.drawable.ic_go);
		viewHolder.editSonIcon.setImageResource(R.drawable.ic_go);

		// Level 0 rows show only the edit icon and deeper rows only the son icon; both use 16sp
		// labels.
		if (node.getLevel() < 1) {
			viewHolder.editIcon.setVisibility(View.VISIBLE);
			viewHolder.editSonIcon.setVisibility(View.GONE);
			viewHolder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		} else {
			viewHolder.editSonIcon.setVisibility(View.VISIBLE);
			viewHolder.editIcon.setVisibility(View.GONE);
			viewHolder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		// When getIcon() returns -1, tree1 is used at every level.
		if (node.getIcon() == -1) {
			switch (node.getLevel()) {
				case 0:
					viewHolder.iconView.setImageResource(R.drawable.tree1);
					break;
				case 1:
					viewHolder.iconView.setImageResource(R.drawable.tree1);
					break;
				default:
					viewHolder.iconView.setImageResource(R.drawable.tree1);
					break;
			}

			if (node.getLevel() >= 1) {
				if (node.getId() == ((TreeNode<T>) node.getParent()).getChildren()
						.get(node.getParent().getChildren().size() - 1).getId()
						&& node.getLevel() > 1) {
					TreeNode<T> nodeParent = node;
					int i1 = 1;
					for (int i = 0; i < node.getLevel() - 1; i++) {
						nodeParent = nodeParent.getParent();
						int nodeSonIsEndIndex = nodeParent.getParent().getChildren()
								.size() - 1;
						if (nodeParent.getId() == nodeParent.getParent().getChildren()
								.get(nodeSonIsEndIndex).getId()) {
							i1 = i1 + 1;
						}
					}
				}
			}
		} else {
			// For levels 0, 1 and 2 or more, collapsed rows use tree_ex1, tree2 and tree3.
			// Expanding changes only level 0, to tree_ec1, while levels 1 and deeper set tree2 or
			// tree3 again, so their icon does not change with expand state.
			viewHolder.iconView.setVisibility(View.VISIBLE);
			switch (node.getLevel()) {
				case 0:
					viewHolder.iconView.setImageResource(R.drawable.tree_ex1);
					break;
				case 1:
					viewHolder.iconView.setImageResource(R.drawable.tree2);
					break;
				default:
					viewHolder.iconView.setImageResource(R.drawable.tree3);
					break;
			}
			if (node.getLevel() == 0) {
				if (node.isExpand()) {
					viewHolder.iconView.setImageResource(R.drawable.tree_ec1);
				}
			} else {
				if (node.isExpand()) {
					switch (node.getLevel()) {
						case 1:
							viewHolder.iconView.setImageResource(R.drawable.tree2);
							break;
						default:
							viewHolder.iconView.setImageResource(R.drawable.tree3);
							break;
					}
				} else {
					if (node.getId() == ((TreeNode<T>) node.getParent()).getChildren()
							.get(node.getParent().getChildren().size() - 1).getId()
							&& node.getLevel() > 1) {
						TreeNode<T> nodeParent = node;
						int i1 = 1;
						for (int i = 0; i < node.getLevel() - 1; i++) {
							nodeParent = nodeParent.getParent();
							int nodeSon = nodeParent
									.getParent()
									.getChildren()
									.size() - 1;
							if (nodeParent.getId() == nodeParent
									.getParent()
									.getChildren().get(nodeSon)
									.getId()) {
								i1 = i1 + 1;
							}
						}
					}
				}
			}
		}
		// A new listener is set on each bind, so a recycled row reports the node it currently
		// shows.
		viewHolder.editIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The second argument is the parent's id and the third is "parentId_id"; for a
				// root, both are the node's own id. For example, node 7 under parent 3 gives ("3",
				// "3_7"), and root 3 gives ("3", "3").
				getMItem2(node.getName(),(node.getParent() == null ? String
						.valueOf(node.getId()) : (""+node.getParent().getId())),
						(node.getParent() == null ? (""+node.getId())
								: String.valueOf(node.getParent().getId()+"_"+node.getId())));
				getMItem(node.getName(), String.valueOf(node.getId()),
						(node.getParent() == null ? null : String.valueOf(node
								.getParent().getName())));
			}
		});
		// Makes the same two calls as the edit icon, so both icons report identical data.
		viewHolder.editSonIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMItem2(node.getName(),(node.getParent() == null ? String
								.valueOf(node.getId()) : (""+node.getParent().getId())),
						(node.getParent() == null ? (""+node.getId())
								: String.valueOf(node.getParent().getId()+"_"+node.getId())));
				getMItem(node.getName(), String.valueOf(node.getId()),
						(node.getParent() == null ? null : String.valueOf(node
								.getParent().getName())));
			}
		});

		// The exact-title checks run before whitespace is collapsed, because sectionTitleA holds
		// two consecutive spaces and would stop matching afterwards; every whitespace run then
		// becomes one space.
		String title = node.getName();
		String regex = "\\s+";
		if (title.equals(originalTitle)) {
			title = replacedTitle;
		}
		if (title.equals(sectionTitleA)) {
			title = sectionTitleB;
		}
		title = title.replaceAll(regex, " ");
		viewHolder.labelView.setText(title);

		return convertView;
	}

	/**
	 * @param name
	 * @param id
	 * @param parentid 父节点名称，没有父节点时为 null
	 */
	public abstract void getMItem(String name,String id, String parentid);

	/**
	 * Stored as the row tag so recycled rows skip the findViewById lookups.
	 */
	private final class TreeViewHolder {
		ImageView iconView;
		TextView labelView;
		ImageView editIcon;
		ImageView editSonIcon;
		LinearLayout layout;
		RelativeLayout nodeLayout;
	}
}
