/*
 * RecyclerView adapter for a row of subjects. The row at selectedPosition gets main_color text and
 * a visible underline image, and every other row gets xcolor text with the image hidden. Clicks on
 * a row are forwarded to an ItemClickCallback along with the row's position.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.R;
import com.solteto.student.activity.practices.ItemClickCallback;

import java.util.List;

public class SubjectChooseAdapter extends
        RecyclerView.Adapter<SubjectChooseAdapter.ChoosedViewHolder> {
    private Context context;
    private List<SubjectContent> subjects;
    private ItemClickCallback itemClickListener;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first subject is highlighted until setPosition is called. setPosition
     * does not notify the RecyclerView, so the caller must trigger a rebind to see the change.
     */
    private int selectedPosition;

    public SubjectChooseAdapter(Context context, List<SubjectContent> datas) {
        super();
        this.context = context;
        subjects = datas;
        inflater = LayoutInflater.from(context);
    }

    public void setPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public void onBindViewHolder(ChoosedViewHolder holder, int position) {
        if (selectedPosition == position) {
            holder.subjectView.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.subjectView.setTextColor(context.getResources().getColor(
                    R.color.xcolor));
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        // Drops the first two characters of each subject, so "01Math" is displayed as "Math". A
        // subject shorter than two characters makes substring throw
        // StringIndexOutOfBoundsException.
        holder.subjectView.setText(subjects.get(position).getSubject()
                .substring(2));
    }

    /**
     * Call this before holders are created. onCreateViewHolder hands the current listener to each
     * new holder, and existing holders keep whichever listener they were given.
     */
    public void setOnItemClickListener(ItemClickCallback listener) {
        itemClickListener = listener;
    }

    @Override
    public ChoosedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.items_subject_choosed, parent,
                false);
        ChoosedViewHolder holder = new ChoosedViewHolder(view, itemClickListener);
        return holder;
    }

    class ChoosedViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView subjectView;
        ImageView lineView;
        private ItemClickCallback listener;

        public ChoosedViewHolder(View view, ItemClickCallback listener) {
            super(view);
            subjectView = (TextView) view.findViewById(R.id.tv_subject_choosed);
            lineView = (ImageView) view.findViewById(R.id.img_line_in_subject);
            this.listener = listener;
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The listener is null when none was set before this holder was created, and the click
            // is then ignored.
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }

    }
}
