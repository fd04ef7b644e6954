/*
 * Binds a list of Answer records to rows showing avatar, display name, content, time, user type
 * and an optional picture, plus controls for adopting an answer. Clicking a row's adopt control
 * sends an adopt request through SoltetoApi. On success the adapter records the chosen row and
 * sets its adopted flag, updates buttons and the refresh flag on the hosting QuestionInfoActivity,
 * and calls notifyDataSetChanged so every row is bound again. The context must be that activity,
 * because both getView and the success callback cast it. A submitting flag keeps a second adopt
 * request from starting while one is pending.
 */
package com.solteto.student.activity.person.question;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net2.SoltetoApi;
import net2.ImageLoaders;
import net2.JsonResponseCallback;

import com.solteto.student.BaseUtils.json.myquestion.questionInfo.Answer;
import com.solteto.student.BaseUtils.json.myquestion.questionInfo.QuestionInfo;
import com.solteto.student.R;
import com.solteto.student.easemob.hxchat.activity.ShowBigImage;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.ImageLoader;
import com.solteto.student.utils.DateUtils;

import java.util.List;

public class AnswerAdapter extends BaseAdapter {

	private Context context;
	private List<Answer> answers;
	private QuestionInfo questionInfo;
	/**
	 * Index of the row adopted during this adapter's lifetime; -1 means none. It is set only in
	 * the adopt success callback and takes precedence over every other adopt rule in getView.
	 */
	private int selectedPosition = -1;
	/**
	 * Becomes true after a successful adoption; for a question of type "0" it then hides the adopt
	 * control on every row that is not selectedPosition.
	 */
	private boolean adopted = false;
	/**
	 * Reassigned on each getView call; the adopt listener reads the field when clicked, so it uses
	 * whichever dialog the most recent bind created.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set before the adopt request and cleared in both the success and the no_sucess callbacks, so
	 * clicks in between are ignored.
	 */
	private boolean submitting = false;

	/**
	 * The list is held by reference, and getCount and getView read it directly.
	 */
	public AnswerAdapter(Context context, List<Answer> answers,
			QuestionInfo questionInfo) {
		this.context = context;
		this.answers = answers;
		this.questionInfo = questionInfo;
	}

	@Override
	public int getCount() {
		return answers.size();
	}

	@Override
	public Object getItem(int position) {
		return answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their holder in the view tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_question_info, parent, false);
			convertView.setTag(new AnswerViewHolder(convertView));
		}
		final AnswerViewHolder holder = (AnswerViewHolder) convertView.getTag();
		// The cast requires the context to be an Activity.
		progressDialog = DialogUtils.showProgressDialog((Activity) context);
		final Answer answer = answers.get(position);
		// A null or empty avatar URL falls back to the default avatar drawable.
		if (answer.getUpic() != null) {
			if (!("").equals(answer.getUpic())) {
				ImageLoader.getBitmap(holder.iconView, answer.getUpic());
			} else {
				holder.iconView.setImageResource(R.drawable.default_avatar_shadow_ts);
			}
		} else {
			holder.iconView.setImageResource(R.drawable.default_avatar_shadow_ts);
		}
		// An anonymous flag of "1" hides the name; otherwise a null or empty full name also shows
		// the anonymous label.
		if("1".equals(answer.getAnonymous())){
			holder.courseView.setText("匿名");
		}else{
			if (answer.getFull_name() != null) {
				if (answer.getFull_name().equals(""))
					holder.courseView.setText("匿名");
				else
					holder.courseView.setText(answer.getFull_name());
			} else {
				holder.courseView.setText("匿名");
			}
		}
		// Text is cleared first because a recycled row still holds the previous answer's text;
		// content "0" is treated as no content.
		holder.contentView.setText("");
		if (answer.getContent() != null) {
			if (!("0").equals(answer.getContent())) 
				holder.contentView.setText(answer.getContent());
			else {
				holder.contentView.setText("");
			}
		}
		holder.timeView.setText("");
		// A time of "0" shows a fixed placeholder text; any other value is formatted by DateUtils
		// with the pattern month-day hour:minute:second.
		if (answer.getTime() != null) {
			if (!answer.getTime().equals("0")) {
				String time = DateUtils.longToStringTime(answer.getTime(),
						"MM-dd HH:mm:ss");
				holder.timeView.setText(time);
			} else {
				holder.timeView.setText("时间追溯到上古世纪");
			}

		}
		holder.descriptionView.setText("");
		if (answer.getUser_type() != null) {
			if (!answer.getUser_type().equals("0"))
				holder.descriptionView.setText(answer.getUser_type());
		}
		// The picture is shown only when it is non-null, non-empty and not "0"; tapping it opens
		// ShowBigImage with the URL in the "remotepath" extra.
		if (answer.getPic() != null) {
			if (!answer.getPic().isEmpty() && !answer.getPic().equals("0")) {
				holder.imageView.setVisibility(View.VISIBLE);
				net2.ImageLoaders.getUtils().display(holder.imageView,
						answer.getPic());
				holder.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								ShowBigImage.class);
						intent.putExtra("remotepath", answer.getPic());
						context.startActivity(intent);
					}
				});
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
		} else {
			holder.imageView.setVisibility(View.GONE);
		}

		// Example: for a question of type "1" whose answer has adopt "2", the adopted mark shows,
		// while adopt "0" hides both views. When adopt is null, both views keep their recycled
		// visibility.
		if (selectedPosition == position) {
			holder.adoptOkView.setVisibility(View.VISIBLE);
			holder.adoptNoView.setVisibility(View.GONE);
		} else if (questionInfo.getType().equals("0")) {
			if (adopted == false) {
				holder.adoptNoView.setVisibility(View.VISIBLE);
				holder.adoptOkView.setVisibility(View.GONE);
			} else {
				holder.adoptNoView.setVisibility(View.GONE);
				holder.adoptOkView.setVisibility(View.GONE);
			}
		} else {
			if(answer.getAdopt()!=null){
				int i=Integer.parseInt(answer.getAdopt());
				if(i==0){
					holder.adoptNoView.setVisibility(View.GONE);
					holder.adoptOkView.setVisibility(View.GONE);
				}else{
					holder.adoptOkView.setVisibility(View.VISIBLE);
					holder.adoptNoView.setVisibility(View.GONE);
				}
			}
		}
		// The listener is attached on every bind, even when the view is hidden. The request sends
		// the answer's ask id, its id, the answerer's user id and QuestionInfoActivity's static
		// rewardIntegration.
		holder.adoptNoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!submitting) {
					submitting = true;
					progressDialog.setMessage("数据提交中，请稍候。。。");
					progressDialog.show();
					SoltetoApi.adoptAnswerInfo(answer.getAsk_id(),
							answer.getId(), answer.getUser_id(),
							QuestionInfoActivity.rewardIntegration,
							new JsonResponseCallback(context) {
								@Override
								public void onSuccess(String resultString) {
									Log.d("------->>resultString",
											resultString);
									// The row position is captured as final, so the callback marks
									// the row that was clicked even after other rows have been
									// bound.
									selectedPosition = position;
									adopted = true;
									((QuestionInfoActivity) context).noButton
											.setVisibility(View.GONE);
									((QuestionInfoActivity) context).okButton
											.setVisibility(View.VISIBLE);
									((QuestionInfoActivity) context).needRefresh = true;
									// Rebinding all rows hides the adopt control on the others,
									// because adopted is now true.
									notifyDataSetChanged();
									progressDialog.dismiss();
									submitting = false;
								}

								@Override
								public void no_sucess() {
									progressDialog.dismiss();
									submitting = false;
								}

							});
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views so that rebinding a recycled row needs no lookups.
	 */
	private class AnswerViewHolder {
		private TextView courseView;
		private TextView adoptNoView;
		private TextView adoptOkView;
		private TextView descriptionView;
		private ImageView iconView;
		private TextView contentView;
		private TextView timeView;
		private ImageView imageView;

		public AnswerViewHolder(View view) {
			this.courseView = (TextView) view
					.findViewById(R.id.adapter_my_question_course);
			this.adoptNoView = (TextView) view
					.findViewById(R.id.adapter_my_question_adopt_no);
			this.adoptOkView = (TextView) view
					.findViewById(R.id.adapter_my_question_adopt_ok);
			this.descriptionView = (TextView) view
					.findViewById(R.id.adapter_my_question_description);
			this.iconView = (ImageView) view
					.findViewById(R.id.adapter_my_question_icon);
			this.contentView = (TextView) view
					.findViewById(R.id.adapter_my_question_content);
			this.timeView = (TextView) view
					.findViewById(R.id.adapter_my_question_time);
			this.imageView = (ImageView) view
					.findViewById(R.id.adapter_my_question_image);
		}
	}
}
