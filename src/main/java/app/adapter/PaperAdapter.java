/*
 * Lists exam papers from a list of PaperBean, one row per paper, showing each paper's topic as the
 * row name. Rows are recycled through a PaperViewHolder kept in the view tag. A flag set through
 * setMyIVisable makes every row bound afterwards invisible.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.bean.listen.PaperBean;

import java.util.List;

/**
 * 试卷列表适配器
 */

public class PaperAdapter extends BaseAdapter {
    private Context context;
    private List<PaperBean> papers;

    /**
     * When true, each bound row becomes INVISIBLE, so it keeps its space in the list but draws
     * nothing.
     */
    private boolean myIVisable;

    public PaperAdapter(Context context, List<PaperBean> papers) {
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
        // The holder is read from the tag after the inflate branch, so new and recycled rows share
        // the same path.
        PaperViewHolder paperViewHolder = null;
        PaperBean paperContent;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_paper_item, parent, false);
            paperViewHolder = new PaperViewHolder(convertView);
            convertView.setTag(paperViewHolder);
        }
        // Visibility is set on every bind so a recycled row never carries over the state from its
        // previous position.
        if (myIVisable) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        paperViewHolder = (PaperViewHolder) convertView.getTag();
        // A null topic clears the name, so a recycled row does not keep the old one.
        paperContent = papers.get(position);
        // 显示试卷名称
        if (paperContent.getSys_topic() != null)
            paperViewHolder.nameView.setText(paperContent.getSys_topic());
        else
            paperViewHolder.nameView.setText("");
        return convertView;
    }

    /**
     * Caches the three text views of a paper row; only nameView is written during binding.
     */
    class PaperViewHolder {
        private TextView nameView;
        private TextView areaView;
        private TextView timeView;

        public PaperViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.adapter_paper_name);
            areaView = (TextView) view.findViewById(R.id.adapter_paper_area);
            timeView = (TextView) view.findViewById(R.id.adapter_paper_time);
        }
    }

    public boolean isMyIVisable() {
        return myIVisable;
    }

    /**
     * Only stores the flag; rows pick it up the next time getView binds them.
     */
    public void setMyIVisable(boolean myIVisable) {
        this.myIVisable = myIVisable;
    }
}
