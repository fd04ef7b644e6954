/*
 * Supplies ListView rows for a list of PaperInfo. Each row shows the paper's area in square
 * brackets, its year and its topic. A view holder is cached in the row's tag, so recycled rows
 * skip the findViewById lookups. One adapter-wide flag can make every row invisible while each row
 * keeps its space in the list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.student.R;

import app.paper.data.PaperInfo;

import java.util.List;

public class PaperAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * getCount and getView read this list on every call, so it must not be null, and its current
     * size decides how many rows there are.
     */
    private List<PaperInfo> papers;
    /**
     * When true, getView marks each row INVISIBLE instead of VISIBLE. It is false until
     * setMyIVisable changes it.
     */
    private boolean invisible;

    public PaperAdapter2(Context context, List<PaperInfo> papers) {
        this.context = context;
        this.papers = papers;
    }

    @Override
    public int getCount() {
        return papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaperViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_paper_item, parent, false);
            viewHolder = new PaperViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        if (invisible) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        // The holder is read back from the tag for new and recycled rows alike, so every inflated
        // row must have its tag set when it is created.
        viewHolder = (PaperViewHolder) convertView.getTag();
        PaperInfo paperContent = papers.get(position);
        // When a field is null, the view's text is cleared so a recycled row shows nothing for it.
        if (paperContent.getPaper_area() != null) {
            // An area of "North" is displayed as "[North]".
            viewHolder.areaView.setText("[" + paperContent.getPaper_area() + "]");
        } else {
            viewHolder.areaView.setText("");
        }
        if (paperContent.getPaper_year() != null) {
            viewHolder.timeView.setText(paperContent.getPaper_year());
        } else {
            viewHolder.timeView.setText("");
        }
        if (paperContent.getSys_topic() != null) {
            viewHolder.nameView.setText(paperContent.getSys_topic());
        } else {
            viewHolder.nameView.setText("");
        }


        return convertView;
    }

    public boolean isMyIVisable() {
        return invisible;
    }

    /**
     * This only stores the flag. Rows already on screen keep their old visibility until getView
     * binds them again.
     */
    public void setMyIVisable(boolean isMyIVisable) {
       invisible = isMyIVisable;
    }

    class PaperViewHolder {
        private TextView nameView, areaView, timeView;

        public PaperViewHolder(View view) {
            this.nameView = (TextView) view.findViewById(R.id.adapter_paper_name);
            this.areaView = (TextView) view.findViewById(R.id.adapter_paper_area);
            this.timeView = (TextView) view.findViewById(R.id.adapter_paper_time);
        }
    }
}
