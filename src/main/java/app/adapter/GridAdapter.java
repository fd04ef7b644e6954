/*
 * Feeds a grid of numbered answer-card cells from a list of ImageItem objects, one cell per item
 * in list order. getView reuses a recycled cell when one is given, reading its GridViewHolder from
 * the view tag, and otherwise inflates adapter_gradview_item and stores a new holder there. Each
 * cell shows the item's number and gets a background drawable and text color chosen by the item's
 * image code.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solteto.student.R;

import app.image.model.ImageItem;

import java.util.List;

/**
 * 答题卡适配器
 */

public class GridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so getCount, getItem and getView always read the list's current contents.
     */
    private List<ImageItem> smallQuestions;
    public GridAdapter(Context context, List<ImageItem> smallQuestions) {
        this.context = context;
        this.smallQuestions = smallQuestions;
    }

    @Override
    public int getCount() {
        return smallQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        return smallQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so item 0 has id 0 and an item's id follows its place in the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder gridViewHolder = null;
        ImageItem smallQuestion;
        // Inflating with the parent but attachToRoot false gives the cell the grid's layout params
        // while letting the grid add the view itself. The holder caches both child views, so
        // recycled cells skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_gradview_item, parent, false);
            gridViewHolder = new GridViewHolder(convertView);
            convertView.setTag(gridViewHolder);
        } else {
            gridViewHolder = (GridViewHolder) convertView.getTag();
        }
        smallQuestion = smallQuestions.get(position);
        if (smallQuestion.getNum() != null) {
            gridViewHolder.numView.setText(smallQuestion.getNum());
        }
        if (smallQuestion.getImage() != null) {
            String image = smallQuestion.getImage();
            // A String switch compares with equals, so codes must match exactly and "n" and "ns"
            // are separate cases. The "s", "c" and "w" cases pair their drawable with white text,
            // "n" uses the theme color and "ns" the hint color.
            switch (image) {
                case "s":
                    gridViewHolder.imageView.setImageResource(R.drawable.selected);
                    gridViewHolder.numView.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case "c":
                    gridViewHolder.imageView.setImageResource(R.drawable.corrected);
                    gridViewHolder.numView.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case "n":
                    gridViewHolder.imageView.setImageResource(R.drawable.normal);
                    gridViewHolder.numView.setTextColor(context.getResources().getColor(R.color.theme));
                    break;
                case "w":
                    gridViewHolder.imageView.setImageResource(R.drawable.wrong);
                    gridViewHolder.numView.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                // 没有选中的情况
                case "ns":
                    gridViewHolder.imageView.setImageResource(R.drawable.not_select);
                    gridViewHolder.numView.setTextColor(context.getResources().getColor(R.color.txt_hint_color));
                    break;
            }
        }
        return convertView;
    }

    /**
     * Caches the icon and number views, looked up once per inflated cell and stored as that cell's
     * tag.
     */
    class GridViewHolder {
        private ImageView imageView;
        private TextView numView;

        public GridViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_gv);
            numView = (TextView) view.findViewById(R.id.item_gv);
        }
    }
}
