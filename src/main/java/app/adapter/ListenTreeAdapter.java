/*
 * Binds TreeBaseAdapter nodes to list rows in one of two layouts, chosen by the listen flag when a
 * row is first inflated. Each bind sets action-icon visibility and label size by node level,
 * chooses the node icon from level and expand state, and wires both action icons to the abstract
 * getMItem callback. Subclasses implement getMItem to act on the tapped node's name, id and parent
 * name. The label shown is the node name after two exact-title substitutions and whitespace
 * collapsing.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.view.tree.TreeBaseAdapter;
import com.solteto.student.view.tree.TreeNode;

import java.util.List;

/**
 * Tree
 */
public abstract class ListenTreeAdapter<T> extends
        TreeBaseAdapter<T> {

    private int expandLevel;

    /**
     * Read only while a row is inflated or bound, so setListen affects rows bound afterwards; a
     * recycled row keeps the layout it was first inflated with.
     */
    private boolean listenMode;

    /**
     * Titles are compared exactly: originalTitle is shown as replacedTitle and sectionTitleA as
     * sectionTitleB. Both section strings hold two spaces after the section number.
     */
    private final String originalTitle = "地球的运功";
    private final String replacedTitle = "地球的运动";
    private final String sectionTitleA = "第3节  广播、电势和移动通信";
    private final String sectionTitleB = "第3节  广播、电视和移动通信";

    /**
     * The checked exceptions come from TreeBaseAdapter's constructor, which this constructor only
     * forwards to.
     */
    public ListenTreeAdapter(ListView mTree, Context context, List<T> datas,
                             int defaultExpandLevel, boolean isTwoLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel, isTwoLevel);
    }

    /**
     * Takes effect on rows inflated or bound after the call; nothing here refreshes rows already
     * on screen.
     */
    public void setListen(boolean isListen) {
        listenMode = isListen;
    }

    @Override
    public View getConvertView(final TreeNode node, int position, View convertView,
                               ViewGroup parent) {
        ListenTreeViewHolder viewHolder = null;
        // Both layouts are expected to contain the ids looked up below, because the binding code
        // calls methods on the icon, label and edit views without null checks.
        if (convertView == null) {
            if (listenMode) {
                convertView = inflater.inflate(R.layout.list_item_listen_tree, parent,
                        false);
            } else {
                convertView = inflater.inflate(R.layout.questuon_fragment_item1, parent,
                        false);
            }
            viewHolder = new ListenTreeViewHolder();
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
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListenTreeViewHolder) convertView.getTag();
        }
        // Set on every bind because rows are recycled: the tag carries the current node's name
        // after a "1," prefix.
        viewHolder.editIcon.setTag("1," + node.getName());
        viewHolder.editIcon.setImageResource(R.drawable.ic_go);
        viewHolder.editSonIcon.setImageResource(R.drawable.ic_go);

        // Level 0 rows hide the son icon and, outside listen mode, show the edit icon; deeper rows
        // show the son icon and hide the edit icon. Both branches use 16sp labels.
        if (node.getLevel() < 1) {
            if (!listenMode) {
                viewHolder.editIcon.setVisibility(View.VISIBLE);
            }
            viewHolder.editSonIcon.setVisibility(View.GONE);
            viewHolder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            viewHolder.editSonIcon.setVisibility(View.VISIBLE);
            viewHolder.editIcon.setVisibility(View.GONE);
            viewHolder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        // When getIcon() returns -1 and listen mode is off, tree1 is used at every level;
        // otherwise the branch below picks an icon by level and expand state.
        if (node.getIcon() == -1 && !listenMode) {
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

            if (node.getLevel() != 0) {
                if ((node.getId() == ((TreeNode<T>) node.getParent()).getChildren()
                        .get(node.getParent().getChildren().size() - 1).getId())
                        && node.getLevel() > 1) {
                    TreeNode<T> nodeParent = node;
                    int i1 = 1;
                    for (int i = 0; i < node.getLevel() - 1; i++) {
                        nodeParent = nodeParent.getParent();
                        int nodeSonIsEndIndex = (nodeParent).getParent().getChildren()
                                .size() - 1;
                        if (nodeParent.getId() == (nodeParent).getParent().getChildren()
                                .get(nodeSonIsEndIndex).getId()) {
                            i1 = i1 + 1;
                        }
                    }
                    if (i1 == node.getLevel()) {
                    }
                }
            }
        } else {
            // Reached when getIcon() is not -1 or listen mode is on. Collapsed icons are tree_ex1,
            // tree_ex2 and tree_ex3 for levels 0, 1 and 2 or more, and an expanded node swaps to
            // tree_ec1, tree_ec2 or tree_ec3. For example, an expanded level-3 node first gets
            // tree_ex3 and then tree_ec3.
            if (!listenMode) {
                viewHolder.iconView.setVisibility(View.VISIBLE);
            }
            switch (node.getLevel()) {
                case 0:
                    viewHolder.iconView.setImageResource(R.drawable.tree_ex1);
                    break;
                case 1:
                    viewHolder.iconView.setImageResource(R.drawable.tree_ex2);
                    break;
                default:
                    viewHolder.iconView.setImageResource(R.drawable.tree_ex3);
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
                            viewHolder.iconView.setImageResource(R.drawable.tree_ec2);
                            break;
                        default:
                            viewHolder.iconView.setImageResource(R.drawable.tree_ec3);
                            break;
                    }
                } else {
                    if ((node.getId() == ((TreeNode<T>) node.getParent()).getChildren()
                            .get(node.getParent().getChildren().size() - 1).getId())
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
                        if (i1 == node.getLevel()) {
                        }
                    }
                }
            }
        }
        // Both action icons report the same data to getMItem: the name, the id as a string and the
        // parent's name, or null for a root. The node is captured as final, and a new listener is
        // set on each bind so a recycled row reports its current node.
        viewHolder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getMItem(node.getName(), String.valueOf(node.getId()),
                        (node.getParent() == null ? null : String.valueOf(node.getParent()
                                .getName())));
            }
        });
        viewHolder.editSonIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getMItem(node.getName(), String.valueOf(node.getId()),
                        (node.getParent() == null ? null : String.valueOf(node.getParent()
                                .getName())));
            }
        });

        // The exact-title checks must run before whitespace is collapsed, since sectionTitleA
        // contains two consecutive spaces and would no longer match afterwards. The regex then
        // turns every whitespace run into one space, so sectionTitleB is shown with a single space
        // after the section number.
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
     * @param name     名字
     * @param id       id
     * @param parentid 父节点名称，没有父节点时为 null
     */
    public abstract void getMItem(String name, String id, String parentid);

    /**
     * Stored as the row tag so recycled rows skip the findViewById lookups; filled the same way
     * for both layouts.
     */
    private final class ListenTreeViewHolder {
        ImageView iconView;
        TextView labelView;
        ImageView editIcon;
        ImageView editSonIcon;
        LinearLayout layout;
    }
}
