/*
 * Lists plain strings in a ListView. The row whose position equals selectedIndex gets its text in
 * the theme color, and every other row uses xcolor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.student.R;

import java.util.List;

public class SubjectAdapter extends BaseAdapter {
    /**
     * With the two-argument constructor this stays 0, so the first row is highlighted. Assigning
     * it does not refresh the list, so rows recolor only when they are rebound. A value outside 0
     * to count-1 highlights no row.
     */
    public int selectedIndex;// 选中的项
    private Context context;
    private List<String> items;

    public SubjectAdapter(Context context, List<String> list) {
        this.items = list;
        this.context = context;
    }

    public SubjectAdapter(Context context, List<String> list, int selectIndex) {
        this.items = list;
        this.context = context;
        this.selectedIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subject_list_item, parent, false);
            viewHolder = new SubjectViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (SubjectViewHolder) convertView.getTag();
        viewHolder.label.setText(items.get(position));
        // Both branches set a color, so a recycled row that was highlighted loses that color when
        // it is bound to another position.
        if (selectedIndex == position) {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.theme));
        } else {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.xcolor));
        }
        return convertView;
    }

    class SubjectViewHolder {
        private TextView label;

        public SubjectViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.adapter_drawer_tv);
        }
    }
}
