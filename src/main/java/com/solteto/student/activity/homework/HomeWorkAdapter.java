/*
 * Lists a student's homework rows and lets each row start, resume or review the homework, or
 * download its paper as a file. getView binds one HomeWork per row and chooses the visible buttons
 * from its submit and correction status. The download button stores the row's id and correction
 * flag in adapter fields and opens a dialog. The adapter itself handles that dialog's buttons in
 * onClick and its name edits in onTextChanged. Both read the fields set by the last download tap,
 * so a download tap must come first.
 */
package com.solteto.student.activity.homework;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.paper.data.QuestionDetail;

import com.solteto.student.BaseUtils.json.Jsondown;
import com.solteto.student.BaseUtils.json.homework.HomeWork;
import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.ReviewCorrectedActivity;
import com.solteto.student.easemob.hxchat.utils.DraftUtils;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.NetworkFileUtils;
import com.solteto.student.utils.DateUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import callback.RequestCallback;

import net2.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 作业适配器
 */

public class HomeWorkAdapter extends BaseAdapter implements View.OnClickListener, TextWatcher {
	/**
	 * Held by reference, not copied, so changes to the caller's list show up here once the list
	 * view refreshes.
	 */
	private List<HomeWork> homeworks;
	private Activity context;

	public HomeWorkAdapter(Activity context, List<HomeWork> homeworks) {
		this.context = context;
		this.homeworks = homeworks;
	}

	@Override
	public int getCount() {
		return homeworks.size();
	}

	@Override
	public Object getItem(int position) {
		return homeworks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}
	/**
	 * Download state shared by every row: the download click sets these fields and the dialog
	 * callbacks read them later, so the last row tapped decides what gets downloaded.
	 */
	Dialog downloadDialog;
	private EditText fileNameEdit;
	private TextView pathView;
	String savePath;
	private ArrayList<QuestionDetail> fileItems;
	private String homeworkId;
	private boolean isCorrecting;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new view is inflated only when none is offered, and its holder is
		// cached in the view's tag.
		HomeWorkViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_homework, parent, false);
			holder = new HomeWorkViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HomeWorkViewHolder) convertView.getTag();
		}
		final HomeWork work = homeworks.get(position);
		// Null fields leave a recycled row's old text in place rather than clearing it.
		if (work.getHomework_name() != null) {
			holder.nameView.setText(work.getHomework_name());
		}
		if (work.getTeachname() != null) {
			holder.teacherNameView.setText(work.getTeachname());
		}
		if (work.getHomework_time() != null) {
			holder.releaseTimeView.setText(work.getHomework_time());
		}
		// A submit time of "0" keeps the not-submitted text; any other value is formatted with the
		// pattern yyyy-MM-dd HH:mm:ss.
		if (work.getSubmit_time() != null) {
			holder.submissionTimeView.setText(R.string.homework_no_submit);
			if (!"0".equals(work.getSubmit_time())) {
				holder.submissionTimeView.setText(DateUtils.longToStringTime(work.getSubmit_time(), "yyyy-MM-dd HH:mm:ss"));
			}
		}
		if (work.getSubmit_status() != null) {
			// Status values must match these resource strings exactly in the current locale:
			// not-submitted starts answering, temporarily stored continues answering, and anything
			// else hides the answer button and shows submitView.
			if (context.getResources().getString(R.string.homework_no_submit ).equals(work.getSubmit_status())) {
				holder.submitView.setVisibility(View.GONE);
				holder.answerView.setVisibility(View.VISIBLE);
				holder.submissionTimeView.setText(R.string.homework_no_submit );
				holder.answerView.setText(R.string.homework_start_answer);
				holder.answerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DoHomeworkActivity.doHomeWork(context, String.valueOf(work.getId()), work.getSubject_id(), work.getHomework_name());
					}
				});
			} else if (context.getResources().getString(R.string.homework_temporary_storage ).equals(work.getSubmit_status())) {
				holder.submitView.setVisibility(View.GONE);
				holder.answerView.setVisibility(View.VISIBLE);
				holder.answerView.setText(R.string.homework_continue_to_answer);
				holder.submissionTimeView.setText(R.string.homework_temporary_storage );
				holder.answerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DoHomeworkActivity.doHomeWorkContinue(context, String.valueOf(work.getId()), work.getSubject_id(), work.getHomework_name());
					}
				});
			} else {
				holder.answerView.setVisibility(View.GONE);
				holder.submitView.setVisibility(View.VISIBLE);
			}

		}
		if (work.getCorrect_status() != null) {
			holder.stateView.setText("(" + work.getCorrect_status() + ")");
			// Corrections not started or in progress hide the review entry. Any other correction
			// status shows it, hides submitView (overriding the submit branch above) and opens
			// ReviewCorrectedActivity for this row.
			if (context.getResources().getString(R.string.homework_no_correction ).equals(work.getCorrect_status())
					|| context.getResources().getString(R.string.homework_correct_in ).equals(work.getCorrect_status())) {
				holder.correctingView.setVisibility(View.GONE);
			} else {
				holder.correctingView.setVisibility(View.VISIBLE);
				holder.submitView.setVisibility(View.GONE);
				holder.correctingView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ReviewCorrectedActivity.class);
						intent.putExtra("homework_id", String.valueOf(work.getId()));
						context.startActivity(intent);
					}
				});
			}
		}

		holder.downloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses getHomework_id, while the answer and review buttons use getId. The
				// in-progress and already-corrected statuses set isCorrecting, which is passed to
				// the paper request.
				homeworkId = String.valueOf(work.getHomework_id());
				if (context.getResources().getString(R.string.homework_correct_in).equals(work.getCorrect_status()) || context.getResources().getString(R.string.homework_already_correcting).equals(work.getCorrect_status())) {
					isCorrecting = true;
				} else {
					isCorrecting = false;
				}
				savePath = DraftUtils.getPagerSavePath();
				// Takes the text between the last separator and the last dot, so a save path of
				// /sdcard/docs/paper1.docx gives paper1. The path must contain a dot after its
				// last separator.
				String fileName = savePath.substring(savePath.lastIndexOf(File.separator) + 1, savePath.lastIndexOf("."));
				// context must be a HomeWorkActivity or this cast throws.
				downloadDialog = DialogUtils.showDownloadDialog(HomeWorkAdapter.this, HomeWorkAdapter.this, (HomeWorkActivity) context, fileName, savePath);
				// Cached so that onClick and onTextChanged can reach the dialog's name edit and
				// path label.
				fileNameEdit = (EditText) downloadDialog.findViewById(R.id.down_load_dialog_et);
				pathView = (TextView) downloadDialog.findViewById(R.id.path_tv);

			}
		});
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_dialog:
				downloadDialog.dismiss();
				break;
			case R.id.ok_bt:
			// A blank or whitespace-only name keeps the dialog open and shows a prompt instead.
			if (!fileNameEdit.getText().toString().trim().isEmpty()) {
				downloadDialog.dismiss();
				final ProgressDialog progressDialog = DialogUtils.showProgressDialog((HomeWorkActivity) context);
				progressDialog.setMessage(context.getResources().getString(R.string.progressDialog_download));
				progressDialog.show();
				// Two chained requests: the first returns JSON holding a download URL, and the
				// second fetches that URL into a local file. The progress dialog is dismissed on
				// success or failure of either request.
				NetworkFileUtils.downPagerWord(homeworkId, isCorrecting, new RequestCallback<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Jsondown jsonDown = JsonUtils.getObject(responseInfo.result, Jsondown.class);
						String downUrl = jsonDown.getDownurl();
						// The target path is the label text that onTextChanged rebuilds, not the
						// original savePath.
						NetworkFileUtils.downPagerWork(downUrl, pathView.getText().toString().trim(), new RequestCallback<File>() {
							@Override
							public void onSuccess(ResponseInfo<File> responseInfo) {
								Toast.makeText(context, R.string.homework_download_ok, Toast.LENGTH_SHORT).show();
								progressDialog.dismiss();
							}
							@Override
							public void onFailure (HttpException error, String msg){
								Toast.makeText(context, R.string.homework_download_failed, Toast.LENGTH_SHORT).show();
								progressDialog.dismiss();
							}
						});

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(context,R.string.network_anomalies, Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}

				});
			} else {
				Toast.makeText(context, R.string.homework_input_filename, Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	/**
	 * Looks up each row's child views once per inflated view so that rebinding avoids repeated
	 * findViewById calls.
	 */
	class HomeWorkViewHolder {
		private TextView nameView;
		private TextView teacherNameView;
		private TextView downloadView;
		private TextView stateView;
		private TextView releaseTimeView;
		private TextView submissionTimeView;
		private TextView answerView;
		private TextView correctingView;
		private TextView submitView;

		public HomeWorkViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.adapter_homework_name);
			teacherNameView = (TextView) view.findViewById(R.id.adapter_homework_teacher_name);
			downloadView = (TextView) view.findViewById(R.id.adapter_homework_download);
			stateView = (TextView) view.findViewById(R.id.adapter_homework_state);
			releaseTimeView = (TextView) view.findViewById(R.id.adapter_homework_release_time);
			submissionTimeView = (TextView) view.findViewById(R.id.adapter_homework_submission_time);
			answerView = (TextView) view.findViewById(R.id.adapter_homework_answer);
			correctingView = (TextView) view.findViewById(R.id.adapter_homework_correcting);
			submitView = (TextView) view.findViewById(R.id.adapter_homework_submit);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps savePath's directory and swaps the name: with /sdcard/docs/paper1.docx and an
		// input of hw3, the label shows /sdcard/docs/hw3.docx. A blank input gives
		// /sdcard/docs/.docx.
		String filePath =  savePath.substring(0,savePath.lastIndexOf("/")+1);
		String fileName = fileNameEdit.getText().toString().trim();
		pathView.setText(filePath+fileName+".docx");
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
