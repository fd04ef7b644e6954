/*
 * Builds one list row per Schedule entry. Each row shows the teacher, subject, times and status
 * from that entry, and the entry's course state picks the row's background, status label and tap
 * handler. Tapping a row opens a DialogUtils dialog, and its button listener is supplied here. In
 * states 0 and 2, the confirm button calls a SoltetoApi endpoint with the entry's detail id and
 * dismisses the dialog on success. The dialog field is shared by every row, so it refers to the
 * most recently opened dialog. The context must be an Activity, because each dialog call casts it.
 */
package com.solteto.student.schedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net2.SoltetoApi;
import net2.JsonResponseCallback;

import com.solteto.student.BaseUtils.json.schedule.Schedule;
import com.solteto.student.R;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.ImageLoader;

import java.util.List;

public class ScheduleAdapter extends BaseAdapter{
	/**
	 * Set when a row is tapped, then read by the dialog's button handlers and the network success
	 * callback, so they close whichever dialog was opened last.
	 */
	private Dialog dialog;
	/**
	 * Held by reference. getCount and getView read it on each call, so the list's current contents
	 * decide the rows.
	 */
	private List<Schedule> schedules;
	private Context context;
	
	public ScheduleAdapter(List<Schedule> schedules,Context context) {
		super();
		this.schedules = schedules;
		this.context=context;
	}

	@Override
	
	public int getCount() {
		return schedules.size();
	}

	@Override
	public Object getItem(int position) {		
		return schedules.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// The row's index doubles as its id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call; convertView is not read.
		View view =LayoutInflater.from(context).inflate(R.layout.schdule, null);
		final Schedule schedule=schedules.get(position);
		LinearLayout ll=(LinearLayout) view.findViewById(R.id.ll);
		
		TextView schedu_tv=(TextView) view.findViewById(R.id.schedu_tv);
		TextView state_tv=(TextView) view.findViewById(R.id.state_tv);
		TextView name_tv=(TextView) view.findViewById(R.id.name_tv);
		TextView ke_mu_tv=(TextView) view.findViewById(R.id.ke_mu_tv);
		TextView begin_tv=(TextView) view.findViewById(R.id.begin_tv);
		TextView end_tv=(TextView) view.findViewById(R.id.end_tv);
		
		ImageView header_iv=(ImageView) view.findViewById(R.id.header_iv);
		ImageLoader.getBitmap(header_iv,schedule.getPic());
		RelativeLayout bg_rl=(RelativeLayout) view.findViewById(R.id.bg_rl);
		StringBuffer sb=new StringBuffer();
		name_tv.setText(schedule.getFull_name());//老师名字
		ke_mu_tv.setText(schedule.getName());//科目
		begin_tv.setText(schedule.getBegin_time());//开始时间
		end_tv.setText(schedule.getEnd_time());//结束时间
		state_tv.setText(schedule.getCourse_state_ex());//课程状态
		// Summary line holds the course time, then grade plus subject, then the teacher name, each
		// followed by three tabs. The switch below appends the status label.
		sb.append(schedule.getCourse_time()).append("\t\t\t")
		  .append(schedule.getGrade_name()).append(schedule.getSubject_name())
		  .append("\t\t\t").append(schedule.getFull_name())
		  .append("\t\t\t");
		
		// States 0 to 3 each set a background, a label and a tap handler. Any other value leaves
		// the layout's default background, no label and no tap handler.
		switch (schedule.getCourse_state()) {
		case 0:
			bg_rl.setBackgroundResource(R.drawable.querenshangke);
			sb.append("待确认上课");
			bg_rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener exists before the dialog does. This works because the field is
					// assigned when showScheduleClassDialog returns and is only read after a
					// button is pressed.
					dialog=DialogUtils.showScheduleClassDialog(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.dialog_class_ok:
								//确认信息并上课
								SoltetoApi.Give_Lesson(schedule.getCurr_det_id()+"",new JsonResponseCallback(context) {
									
									@Override
									public void onSuccess(String resultString) {
										// This handler dismisses only on success, so a call that
										// does not succeed leaves the dialog open.
										dialog.dismiss();
										Toast.makeText(context, "确认成功", 0).show();
									}
								});
								break;
							case R.id.dialog_class_cancel:
								dialog.dismiss();
								break;

							default:
								break;
							}
						}
					}, (Activity)context,schedule);
				}
			});
			break;
		case 1:
			bg_rl.setBackgroundResource(R.drawable.daishangke);
			sb.append("待上课");
			bg_rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// States 1 and 3 open a dialog whose two buttons both just dismiss it.
					dialog=DialogUtils.showAfterClassDialog(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.dialog_class_class_ok:
								dialog.dismiss();
								break;
							case R.id.dialog_class_class_cancel:
								dialog.dismiss();
								break;

							default:
								break;
							}
						}
					}, (Activity)context,schedule);
				}
			});
			break;
		case 2:
			bg_rl.setBackgroundResource(R.drawable.querenkechou);
			sb.append("待确认课酬");
			bg_rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same flow as state 0, but the confirm button confirms the fee through
					// Sure_lesson.
					dialog=DialogUtils.showScheduleCourseDialog(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.dialog_course_ok:
								//确认课酬信息
								SoltetoApi.Sure_lesson(schedule.getCurr_det_id()+"", new JsonResponseCallback(context) {
									
									@Override
									public void onSuccess(String resultString) {
										dialog.dismiss();
										Toast.makeText(context, "确认成功", 0).show();
									}
								});
								break;
							case R.id.dialog_course_cancel:
								dialog.dismiss();
								break;

							default:
								break;
							}
						}
					}, (Activity)context,schedule);
				}
			});
			break;
		case 3:
			bg_rl.setBackgroundResource(R.drawable.yiwancheng);
			sb.append("已完成");
			bg_rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog=DialogUtils.showOverClassDialog(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.dialog_class_over_ok:
								dialog.dismiss();
								break;
							case R.id.dialog_class_over_cancel:
								dialog.dismiss();
								break;

							default:
								break;
							}
						}
					}, (Activity)context,schedule);
				}
			});
			break;
		default:
			break;
		}
		
		schedu_tv.setText(sb.toString());
		ViewGroup.LayoutParams linearParams =schedu_tv.getLayoutParams(); //取控件textView当前的布局参数
		// Height allows 81 dp per hour of the session. For example, 9:00 to 10:20 at density 2
		// gives dip2px(81)=162 plus dip2px(20*81/60=27)=54, so 216 px.
		linearParams.height =dip2px(81)*(schedule.getEndHour()-schedule.getBeginHour())+dip2px((schedule.getEndMinute()-schedule.getBeginMinute())*81/60);// 控件的高强制设成
		return view;
	}
	
	/**
     * 根据手机分辨率从dp转成px
     * 
     * @param dipValue
     * @return
     */
    public int dip2px(float dipValue) {
        // Multiplies by screen density and adds 0.5 before truncating, so positive values round to
        // the nearest pixel: 81 dp at density 1.5 gives 121.5+0.5, which becomes 122.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
