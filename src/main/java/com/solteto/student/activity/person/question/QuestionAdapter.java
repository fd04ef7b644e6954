/*
 * Fills one row of adapter_my_question per Question from a list it holds by reference, so callers
 * that change that list see the rows update after notifyDataSetChanged. Row views are recycled:
 * each inflated view keeps a ViewHolder in its tag. Because of this, getView resets or explicitly
 * sets most fields on every call so values from a previous row do not leak through. Across fields,
 * the string "0" and often the empty string mean "no value" and produce a blank or hidden view.
 */
package com.solteto.student.activity.person.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net2.ImageLoaders;

import com.solteto.student.BaseUtils.json.myquestion.Question;
import com.solteto.student.R;
import com.solteto.student.utils.DateUtils;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {

    private Context context;

    private List<Question> questions;

    /**
     * The list is stored as given, not copied, which is why in-place edits by the caller show up.
     */
    public QuestionAdapter(Context context, List<Question> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated and given a holder; a recycled view reuses the holder from
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_question, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Question question = questions.get(position);
        //图片
        if (question.getPic() != null) {
            // A picture path of null, "" or "0" hides the icon. Any other value makes the icon
            // visible and loads it through ImageLoaders. Every branch sets visibility so a
            // recycled row cannot keep the previous icon state.
            if (!"".equals(question.getPic())) {
                if (!question.getPic().equals("0")) {
                    holder.icon.setVisibility(View.VISIBLE);
                    ImageLoaders.getUtils().display(holder.icon, question.getPic());
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        //课程
        if (question.getGrade_name() != null && question.getSubject_name() != null) {
            // The course text is grade followed directly by subject with no separator, so "A" and
            // "B" give "AB". It is blank when either part is null or "0".
            if ("0".equals(question.getGrade_name()) || "0".equals(question.getSubject_name())) {
                holder.courseView.setText("");
            } else {
                holder.courseView.setText(question.getGrade_name() + question.getSubject_name());
            }
        } else {
            holder.courseView.setText("");
        }
        //悬赏积分
        holder.rewardView.setText("");
        // The reward label is tied to grade and subject, not to the integration value: it appears
        // only when both are non-null and neither is "0". Otherwise the blank set just above
        // remains.
        if (question.getGrade_name() != null && question.getSubject_name() != null) {
            if (!"0".equals(question.getGrade_name()) && !"0".equals(question.getSubject_name())) {
                holder.rewardView.setText("悬赏" + question.getIntegration() + "积分");
            }
        }
        //对错符号
        if (question.getType() != null) {
            // The type must parse as an int; 0 shows the no mark and every other number shows the
            // ok mark.
            int correctFlag = Integer.parseInt(question.getType());
            if (correctFlag == 0) {//错的
                holder.okView.setVisibility(View.GONE);
                holder.noView.setVisibility(View.VISIBLE);
            } else {//对的
                holder.okView.setVisibility(View.VISIBLE);
                holder.noView.setVisibility(View.GONE);
            }
        }
        //问题内容
        holder.contentView.setText("");
        if (question.getContent() != null) {
            // Content "0" is shown as blank, like a null content after the reset above.
            if ("0".equals(question.getContent())) {
                holder.contentView.setText("");
            } else {
                holder.contentView.setText(question.getContent());
            }
        }
        //浏览人数
        holder.browseView.setText("");
        if (question.getRead_num() != null) {
            // An empty read count is shown as "0", while a null count leaves the field blank.
            if ("".equals(question.getRead_num())) {
                holder.browseView.setText("0");
            } else {
                holder.browseView.setText("" + question.getRead_num());
            }

        }
        //回答人数
        holder.answerView.setText("");
        if (question.getAnswer_num() != null) {
            // Answer count follows the same rule as the read count: empty shows "0" and null stays
            // blank.
            if (!"".equals(question.getAnswer_num())) {
                holder.answerView.setText("" + question.getAnswer_num());
            } else {
                holder.answerView.setText("0");
            }

        }
        //发布时间
        holder.timeView.setText("");
        if (question.getTime() != null) {
            // A time of "0" gets a fixed placeholder text; any other value is formatted by
            // DateUtils as month, day and time.
            if (!question.getTime().equals("0")) {
                String time = DateUtils.longToStringTime(question.getTime(), "MM月dd日 HH:mm:ss");
                holder.timeView.setText(time);
            } else {
                holder.timeView.setText("时间追溯到上古世纪");
            }
        }

        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated view rather than on every
     * bind.
     */
    class ViewHolder {
        private ImageView icon;

        private TextView timeView;

        private TextView browseView;

        private TextView answerView;

        private TextView contentView;

        private final TextView rewardView;

        private TextView courseView;

        private TextView noView;//错误符号
        private TextView okView;//正确符号

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.adapter_my_question_icon);
            courseView = (TextView) view.findViewById(R.id.adapter_my_question_course);
            timeView = (TextView) view.findViewById(R.id.adapter_my_question_time);
            rewardView = (TextView) view.findViewById(R.id.adapter_my_question_reward);
            browseView = (TextView) view.findViewById(R.id.adapter_my_question_browse);
            answerView = (TextView) view.findViewById(R.id.adapter_my_question_answer);
            contentView = (TextView) view.findViewById(R.id.adapter_my_question_content);
            noView = (TextView) view.findViewById(R.id.adapter_my_question_no);
            okView = (TextView) view.findViewById(R.id.adapter_my_question_ok);
        }
    }
}
