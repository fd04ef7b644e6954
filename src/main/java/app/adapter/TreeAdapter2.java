/*
 * Renders each node of an expandable tree ListView as a row with a level-specific icon, a label
 * and an edit icon. It draws the connecting tree lines by toggling three extra views: topLabel,
 * bottomLabel and lineView. Their visibility depends on the node's level, whether it is expanded,
 * and whether the node and its ancestors are each the last child of their parent. Tapping a row's
 * edit icon starts PaperActivity with the node's name, a parent-qualified type and, when one was
 * given, the subject name.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.PaperActivity;
import com.solteto.student.view.tree.TreeBaseAdapter;
import com.solteto.student.view.tree.TreeNode;

import java.util.List;

public class TreeAdapter2<T> extends TreeBaseAdapter<T>
{

	/**
	 * Null when the four-argument constructor is used, in which case the edit-icon click adds no
	 * subjectName extra.
	 */
	private String subjectName;
	/**
	 * A node name exactly equal to labelOne is displayed as labelTwo, and one exactly equal to
	 * labelThree is displayed as labelFour.
	 */
	private final String labelOne = "\u5730\u7403\u7684\u8fd0\u529f";
	private final String labelTwo = "\u5730\u7403\u7684\u8fd0\u52a8";
	private final String labelThree = "\u7b2c3\u8282  \u5e7f\u64ad\u3001\u7535\u52bf\u548c\u79fb\u52a8\u901a\u4fe1";
	private final String labelFour = "\u7b2c3\u8282  \u5e7f\u64ad\u3001\u7535\u89c6\u548c\u79fb\u52a8\u901a\u4fe1";
	/**
	 * 
	 * @param defaultExpandLevel
	 *            默认展开几级树
	 */
	public TreeAdapter2(ListView mTree, Context context, List<T> datas,
			int defaultExpandLevel) throws IllegalArgumentException,
			IllegalAccessException
	{
		super(mTree, context, datas, defaultExpandLevel);
	}

	public TreeAdapter2(ListView mTree, Context context, List<T> datas,
			int defaultExpandLevel, String subjectNanme)
			throws IllegalArgumentException, IllegalAccessException
	{
		super(mTree, context, datas, defaultExpandLevel);
		this.subjectName = subjectNanme;
	}

	private int expandLevel;

	@Override
	public View getConvertView(final TreeNode node, int position, View convertView,
			ViewGroup parent)
	{
		TreeViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(
					R.layout.questuon_fragment_item, parent, false);
			viewHolder = new TreeViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.id_treenode_label);
			viewHolder.editIcon = (ImageView) convertView
					.findViewById(R.id.id_treenode_edit_icon);

			viewHolder.topLabel = (TextView) convertView
					.findViewById(R.id.id_treenode_icon_top);
			viewHolder.bottomLabel = (TextView) convertView
					.findViewById(R.id.id_treenode_icon_bottom);
			viewHolder.lineView = (TextView) convertView
					.findViewById(R.id.id_treenode_line);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (TreeViewHolder) convertView.getTag();
		}


		// The tag has the form "1," followed by the node name.
		viewHolder.editIcon.setTag("1," + node.getName());

		// A getIcon() value of -1 selects the tree1 to tree3 drawables and ignores isExpand. Any
		// other value uses the tree_ex and tree_ec drawables, which follow the expanded state.
		if (node.getIcon() == -1)
		{
			switch (node.getLevel())
			{
			case 0:
				viewHolder.icon.setImageResource(R.drawable.tree1);
				break;
			case 1:
				viewHolder.icon.setImageResource(R.drawable.tree2);
				break;
			default:
				viewHolder.icon.setImageResource(R.drawable.tree3);
				break;
			}

			// Level-0 rows show only lineView. Deeper rows start with both connectors and no line,
			// and the last-child check below may change that.
			if (node.getLevel() == 0)
			{
				viewHolder.bottomLabel.setVisibility(View.GONE);
				viewHolder.topLabel.setVisibility(View.GONE);
				viewHolder.lineView.setVisibility(View.VISIBLE);
			} else
			{
				viewHolder.bottomLabel.setVisibility(View.VISIBLE);
				viewHolder.topLabel.setVisibility(View.VISIBLE);
				viewHolder.lineView.setVisibility(View.GONE);
				// Comparing ids with the parent's last child tells whether this node closes its
				// group of siblings.
				if (node.getId() == (node.getParent().getChildren().get((node
						.getParent().getChildren().size() - 1))).getId())
				{
					if (node.getLevel() > 1)
					{
						// Walks up through level-1 ancestors and counts each one that is also its
						// parent's last child. The count starts at 1 for the node itself. Example:
						// a level-3 last child whose parent is a last child but whose grandparent
						// is not ends with size 2 and keeps both connectors. If the grandparent is
						// also a last child, size reaches 3 and the bottom connector is dropped.
						TreeNode nodeParent = node;
						int size = 1;
						for (int i = 0; i < node.getLevel() - 1; i++)
						{
							nodeParent = nodeParent.getParent();
							if (nodeParent.getId() == (nodeParent.getParent()
									.getChildren().get((nodeParent.getParent()
									.getChildren().size() - 1))).getId())
							{
								size++;
							}
						}
						if (size == node.getLevel())
						{
							viewHolder.bottomLabel.setVisibility(View.GONE);
							viewHolder.topLabel.setVisibility(View.VISIBLE);
							viewHolder.lineView.setVisibility(View.VISIBLE);
						}
					} else
					{
						viewHolder.bottomLabel.setVisibility(View.GONE);
						viewHolder.topLabel.setVisibility(View.VISIBLE);
						viewHolder.lineView.setVisibility(View.VISIBLE);
					}
				}
			}
		} else
		{
			viewHolder.icon.setVisibility(View.VISIBLE);
			switch (node.getLevel())
			{
			case 0:
				viewHolder.icon.setImageResource(R.drawable.tree_ex1);
				break;
			case 1:
				viewHolder.icon.setImageResource(R.drawable.tree_ex2);
				break;
			default:
				viewHolder.icon.setImageResource(R.drawable.tree_ex3);
				break;
			}

			// An expanded root row shows the tree_ec1 icon and a bottom connector toward its
			// children. A collapsed root row shows only lineView, the same as a root in the -1
			// case.
			if (node.getLevel() == 0)
			{
				if (node.isExpand())
				{
					viewHolder.icon.setImageResource(R.drawable.tree_ec1);
					viewHolder.bottomLabel.setVisibility(View.VISIBLE);
					viewHolder.topLabel.setVisibility(View.GONE);
					viewHolder.lineView.setVisibility(View.GONE);
				} else
				{
					viewHolder.bottomLabel.setVisibility(View.GONE);
					viewHolder.topLabel.setVisibility(View.GONE);
					viewHolder.lineView.setVisibility(View.VISIBLE);
				}
			} else
			{
				if (node.isExpand())
				{

					switch (node.getLevel())
					{
					case 1:
						viewHolder.icon.setImageResource(R.drawable.tree_ec2);
						break;
					default:
						viewHolder.icon.setImageResource(R.drawable.tree_ec3);
						break;
					}
					viewHolder.bottomLabel.setVisibility(View.VISIBLE);
					viewHolder.topLabel.setVisibility(View.VISIBLE);
					viewHolder.lineView.setVisibility(View.GONE);
				} else
				{
					viewHolder.bottomLabel.setVisibility(View.VISIBLE);
					viewHolder.topLabel.setVisibility(View.VISIBLE);
					viewHolder.lineView.setVisibility(View.GONE);
					// This is the same last-child rule as in the -1 branch, but it applies only to
					// collapsed nodes. Expanded nodes always keep both connectors.
					if (node.getId() == (node.getParent().getChildren().get((node
							.getParent().getChildren().size() - 1))).getId())
					{

						if (node.getLevel() > 1)
						{
							TreeNode nodeParent = node;
							int size = 1;
							for (int i = 0; i < node.getLevel() - 1; i++)
							{
								nodeParent = nodeParent.getParent();
								if (nodeParent.getId() == (nodeParent.getParent()
										.getChildren().get((nodeParent
										.getParent().getChildren().size() - 1))).getId())
								{
									size++;
								}
							}
							if (size == node.getLevel())
							{
								viewHolder.bottomLabel.setVisibility(View.GONE);
								viewHolder.topLabel.setVisibility(View.VISIBLE);
								viewHolder.lineView.setVisibility(View.VISIBLE);
							}

						} else
						{
							viewHolder.bottomLabel.setVisibility(View.GONE);
							viewHolder.topLabel.setVisibility(View.VISIBLE);
							viewHolder.lineView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
		// A new listener is set on every bind, so the node it captures always matches the row,
		// even after the row is recycled.
		viewHolder.editIcon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String type = node.getName();
				Intent intent = new Intent(mContext.getApplicationContext(),
						PaperActivity.class);
				intent.putExtra("name", type);
				if (node.getParent() != null)
				{
					// A node "Unit" under "Algebra" gives the type "Algebra~Unit". Root nodes send
					// only their own name.
					intent.putExtra("type",
							node.getParent().getName() + "~" + node.getName());
				} else
				{
					intent.putExtra("type", node.getName());
				}
				if (subjectName != null)
				{
					intent.putExtra("subjectName", subjectName);
				}
				mContext.startActivity(intent);
			}

		});
		String name = node.getName();
		String regex = "\\s+";
		if (name.equals(labelOne))
		{
			name = labelTwo;
		}
		if (name.equals(labelThree))
		{
			name = labelFour;
		}
		// This runs after the label swap, so the labels are compared against the raw name. Each
		// run of whitespace becomes one space, so "Unit 1   Intro" is shown as "Unit 1 Intro".
		name = name.replaceAll(regex, " ");
		viewHolder.label.setText(name);
		return convertView;
	}

	private final class TreeViewHolder
	{
		ImageView icon;
		TextView label;
		ImageView editIcon;
		TextView topLabel;
		TextView bottomLabel;
		TextView lineView;
	}

}
