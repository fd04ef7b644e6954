/*
 * Turns a list of Teacher records into adapter_teacher rows with photo, name, title, teaching
 * years, subject, rating, price and certification, falling back to a placeholder image or text
 * when a field is null, and for some fields when it is empty. add and refresh change the adapter's
 * list in place and then notify the list view, so the list passed in is the one that grows or is
 * replaced. Rows are reused via a holder kept in each row's tag.
 */
package com.solteto.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solteto.student.BaseUtils.json.teachertype.Teacher;
import com.solteto.student.R;

import net2.ImageLoaders;

import java.util.List;

public class TeacherListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored as given: add and refresh modify this list directly, so it must be mutable, and a
     * null list makes getCount throw.
     */
    private List<Teacher> teachers;

    public TeacherListAdapter(Context context, List<Teacher> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    @Override public int getCount() {
        return teachers.size();
    }

    @Override public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.adapter_teacher, parent, false);
            convertView.setTag(new TeacherViewHolder(convertView));
        }
        TeacherViewHolder holder = (TeacherViewHolder) convertView.getTag();
        Teacher teacher = teachers.get(position);

        //头像
        if (teacher.getPic() != null) {
            // For a non-null picture the loader is asked to display it; an empty string then gets
            // the placeholder image set right after.
            ImageLoaders.getUtils().display(holder.icon, teacher.getPic());
            if ("".equals(teacher.getPic())) {
                holder.icon.setImageResource(R.drawable.ic_no_icon);
            }
        } else {
            holder.icon.setImageResource(R.drawable.ic_no_icon);
        }

        //名字
        if (teacher.getFull_name() != null) {
            holder.name.setText(teacher.getFull_name());
            // The name is set first and overwritten with the no-name text when empty, so null and
            // "" end up with the same fallback.
            if (teacher.getFull_name().isEmpty()) {
                holder.name.setText("暂无姓名");
            }
        } else {
            holder.name.setText("暂无姓名");
        }

        //老师类型
        if (teacher.getTeacher_title() != null) {
            holder.type.setText(teacher.getTeacher_title());
        } else {
            // Cleared explicitly so a recycled row does not keep the previous teacher's title.
            holder.type.setText("");
        }

        //从业年限
        if (teacher.getEdu_age_t() != null) {
            holder.year.setText(teacher.getEdu_age_t());
            if (teacher.getEdu_age_t().isEmpty()) {
                holder.year.setText("0");
            }
        } else {
            holder.year.setText("0");
        }

        //课程
        if (teacher.getSubject_name() != null) {
            holder.course.setText(teacher.getSubject_name());
        } else {
            // Unlike name and years, an empty subject string is shown as is; only null gets the
            // fallback.
            holder.course.setText("暂无年级-");
        }

        //评分
        if (teacher.getNumber() != null) {
            // The number gets a percent sign, e.g. 95 becomes "95%"; null shows the no-rating
            // text.
            holder.score.setText(teacher.getNumber() + "%");
        } else {
            holder.score.setText("暂无评分");
        }

        //价格
        if (teacher.getPrice() != null) {
            holder.price.setText("¥" + teacher.getPrice());
        } else {
            holder.price.setText("暂无价格");
        }

        //认证
        holder.authentication.setText(String.valueOf(teacher.getCertification()));

        return convertView;
    }

    /**
     * Appends after the current teachers, as for loading a further page, then tells the list view
     * to rebind.
     */
    public void add(List<Teacher> teachers) {
        this.teachers.addAll(teachers);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place; if the argument is the adapter's own list, clear empties it
     * before addAll, leaving nothing to show.
     */
    public void refresh(List<Teacher> teachers) {
        this.teachers.clear();
        this.teachers.addAll(teachers);
        notifyDataSetChanged();
    }

    class TeacherViewHolder {

        private ImageView icon;
        private TextView name;
        private TextView year;
        private TextView course;
        private TextView score;
        private TextView price;
        private TextView authentication;
        private TextView type;

        public TeacherViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.adapter_teacher_icon);
            name = (TextView) view.findViewById(R.id.adapter_teacher_name);
            year = (TextView) view.findViewById(R.id.adapter_teacher_year);
            course = (TextView) view.findViewById(R.id.adapter_teacher_course);
            score = (TextView) view.findViewById(R.id.adapter_teacher_score);
            price = (TextView) view.findViewById(R.id.adapter_teacher_price);
            authentication = (TextView) view.findViewById(R.id.adapter_teacher_authentication);
            type = (TextView) view.findViewById(R.id.adapter_teacher_type);
        }
    }
}
