/*
 * Connects a question page shown in a WebView to native answer storage and dialogs. JavaScript
 * calls the @JavascriptInterface methods with question ids and answers. They write into the shared
 * answer entity and, if present, the native question item. UI work is posted to the WebView's
 * thread because bridge calls arrive off the main thread. Image answers go through a picture
 * picker or drawing panel, then an upload whose returned URL is stored, and the page is told to
 * render the image through its saveCanvas function.
 */
package app.question2;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;

import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.collection.Topics;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.jpush.NetActivity;
import com.solteto.student.activity.practices.bean.QuseionResultsEntity;
import com.solteto.student.bean.HeadImgBean;
import com.solteto.student.common.DrawPanelDialog;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.easemob.hxchat.utils.DraftUtils;
import com.solteto.student.fragment.GetPicture;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.NetworkFileUtils;

import app.question.QuestionItem;

import event.NextQuestionEvent;

import net2.JsonResponseCallback;

import java.io.File;

public class QuestionJsBridge {
	private Activity activity;
	/**
	 * Shared answer state that every bridge method reads and writes; it must be non-null before
	 * any call from the page.
	 */
	private QuseionResultsEntity answerEntity;
	private WebView webView;
	/**
	 * May be null; every access to it is guarded.
	 */
	private QuestionItem problem;

	public QuestionJsBridge(Activity activity, QuseionResultsEntity data, WebView webView, QuestionItem item) {
		this.activity = activity;
		this.answerEntity = data;
		this.webView = webView;
		this.problem = item;
		// Lets page scripts open windows without a user gesture.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}

	@JavascriptInterface
	public void showWkList() {
		// Posted so the dialog is built on the WebView's UI thread rather than the JavaScript
		// bridge thread.
		webView.post(new Runnable() {
			@Override
			public void run() {
		DialogUtils.showWeiKe(activity, answerEntity.getWkData(), new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The clicked position indexes the same list the dialog was built from.
				NetActivity.showWeiKe((BaseActivity) activity, answerEntity.getWkData().get(position).getWk_url());
			}});
			}
		});
	}

	@JavascriptInterface
	public void select(String myAnwserN, String answer_no_sub_question) {
		String[] parts;
		// Expects "id,answer"; a string without a comma makes parts[1] throw.
		parts = myAnwserN.split(",");
		// A sub-question count of "0" means a single question whose answer is stored as
		// "id.answer".
		if ("0".equals(answerEntity.getSubQstNum())) {
			if (problem != null) {
				problem.setMyAnswer(answer_no_sub_question);
			}
			answerEntity.setMyAnswer(parts[0] + "." + parts[1]);
			answerEntity.setMyAnswerCommit(answer_no_sub_question);
			if (problem != null)// 原生
				problem.setMyAnswer(answer_no_sub_question);

			// Answering a "听力" or "选择题"/"单选题" question asks the native side to advance by posting
			// a NextQuestionEvent on the UI thread.
			if ("听力".equals(answerEntity.getType()) && "0".equals(answerEntity.getSubQstNum())) {// 如果是听力类型

				webView.post(new Runnable() {

					@Override
					public void run() {
						BusProvider.getBusInstance().post(new NextQuestionEvent());
					}
				});
			}
			if ("选择题".equals(answerEntity.getType()) || "单选题".equals(answerEntity.getType())) {
				webView.post(new Runnable() {

					@Override
					public void run() {
						BusProvider.getBusInstance().post(new NextQuestionEvent());

					}
				});
			}
		} else {// 有子问题
			// The sub-question position comes from the id's second underscore segment with "Z"
			// removed, e.g. "q12_Z3" gives "Z3", then "3", then 3; an id without "_" or with a
			// non-numeric rest throws.
			String subpositionStr = parts[0].split("_")[1].replace("Z", "");
			int subpostion = Integer.parseInt(subpositionStr);
			if (problem != null) {
				Topics topics = new Topics();
				topics.setTqID(parts[0]);
				// The lookup relies on Topics equality matching by tqID, so a fresh Topics with
				// only the id set can find the stored entry.
				int sub_postion = problem.getSubTopics().indexOf(topics);
				if (sub_postion > -1) {
					if (parts[1].length() == 1) {
						problem.getSubTopics().get(sub_postion).setMyAnswer(parts[1]);
					} else {
						// A multi-letter answer is split into comma-separated letters, e.g. "ABD"
						// becomes "A,B,D".
						String options = "";
						for (int i = 0; i < parts[1].length(); i++) {
							char item = parts[1].charAt(i);
							if (i == 0)
								options = "" + item;
							else
								options = options + "," + item;
						}
						problem.getSubTopics().get(sub_postion).setMyAnswer(options);
					}
				}
			}
			// The answer is recorded three ways: by position, by id in subQestionMyAnswer, and as
			// a position-to-id mapping.
			answerEntity.setSubQuestionPositionAnswer(subpostion, parts[1]);
			answerEntity.subQestionMyAnswer.put(parts[0], parts[1]);
			answerEntity.subQuestionPositionQuestionId.put(subpostion, parts[0]);
			String newAnser = "";
			// Rebuilds the combined answer from every stored sub-answer, e.g. {q_Z1: A, q_Z2: BC}
			// gives "q_Z1.A,q_Z2.BC", in the map's iteration order.
			for (String key : answerEntity.subQestionMyAnswer.keySet()) {
				if (newAnser.equals(""))
					newAnser = key + "." + answerEntity.subQestionMyAnswer.get(key);
				else
					newAnser = newAnser + "," + key + "." + answerEntity.subQestionMyAnswer.get(key);
			}
			answerEntity.setMyAnswer(newAnser);
		}
	}

	@JavascriptInterface
	public void lookPic(final String questionID){
		webView.post(new Runnable() {
			  @Override
			  public void run() {
			    // Shows the uploaded image URL stored for this id by showPictures or showHuaBu.
			    DialogUtils.showBigImgByPath(activity, answerEntity.subQuestionAnswerPic.get(questionID));
			  }
			});
	}

	@JavascriptInterface
	public void showPictures(final String questionId) {
		webView.post(new Runnable() {
			@Override
			public void run() {
		GetPicture.show((BaseActivity) activity, new GetPicture.PictureCutListener() {

			@Override
			public void cutOk(final String path) {
				answerEntity.setLocalPath(path);
				// Source "2" marks a picked picture, as opposed to "1" for a drawn panel.
				answerEntity.setMyAnswerPicFrom(questionId, "2");
				NetworkFileUtils.uploadFile(path, "public", new JsonResponseCallback(activity) {
					@Override
					public void onSuccess(String data) {
						HeadImgBean headImgBean = JSON.parseObject(data, HeadImgBean.class);
						answerEntity.setCommitMyAnswerPic(headImgBean.getResults().getUrl());
						answerEntity.setMyAnswerPic(questionId + "." + headImgBean.getResults().getUrl());
						// Ids containing "Z" are treated as sub-questions, so their position is
						// parsed the same way as in select and mapped to the id.
						if (questionId.contains("Z")) {
							String subpositionStr = questionId.split("_")[1].replace("Z", "");
							int subpostion = Integer.parseInt(subpositionStr);
							answerEntity.subQuestionPositionQuestionId.put(subpostion, questionId);
							answerEntity.subQuestionAnswerPic.put(questionId, headImgBean.getResults().getUrl());
						} else {
							answerEntity.subQuestionAnswerPic.put(questionId, headImgBean.getResults().getUrl());
						}

					}
				});
				webView.post(new Runnable() {
					@Override
					public void run() {
						// Queued separately from the upload callback, so the page shows the local
						// path whether or not the upload succeeds.
						webView.loadUrl("javascript:saveCanvas('" + questionId + "','" + path + "','2')");
					}
				});
			}
		});
			}
		});
	}

	public void deleteFile(String questionId) {
		// The draft image is named "<questionId>.png" inside the draft directory.
		String path = DraftUtils.getDraftPath() + questionId + ".png";
		// Ids containing a path separator are rejected, so the built path stays a single file name
		// inside the draft directory.
		if (StringUtils.isEmpty(path) || !isDraftFileName(questionId)) {
			return;
		}
		File file = new File(path);
		file.delete();
	}

	private static boolean isDraftFileName(String name) {
		// True only for a non-null name with neither '/' nor the platform separator.
		return name != null && name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0;
	}

	@JavascriptInterface
	public void showHuaBu(final String questionIds, final String flag) { // flag 为 "2" 时先删除已有草稿图片
		if ("2".equals(flag) && isDraftFileName(questionIds)) {
			String path = DraftUtils.getDraftPath() + questionIds + ".png";
			File file = new File(path);
			// The isFile check skips missing paths and directories.
			if (file.isFile()) {
				file.delete();
			}
		}
		webView.post(new Runnable() {
			@Override
			public void run() {
		// The panel reports its drawing as base64; the callback hops to the UI thread again before
		// touching the page.
		DrawPanelDialog dialog = new DrawPanelDialog(activity, questionIds, new DrawPanelDialog.PanelCallback() {
			@Override
			public void panelToBase64Listener(final String base64) {
				webView.post(new Runnable() {

					@Override
					public void run() {
						answerEntity.setMyAnswerPicFrom(questionIds, 1 + "");
						// Flag '1' tells the page the payload is base64 image data rather than a
						// file path.
						webView.loadUrl("javascript:saveCanvas('" + questionIds + "','" + base64 + "','1')");

						// The base64 string itself is handed to the uploader; on success the
						// returned URL is stored under the question id, as in showPictures.
						NetworkFileUtils.uploadFile(base64, "public", new JsonResponseCallback(activity) {
							@Override
							public void onSuccess(String data) {

								HeadImgBean headImgBean = JSON.parseObject(data, HeadImgBean.class);
								answerEntity.setCommitMyAnswerPic(headImgBean.getResults().getUrl());
								answerEntity.setMyAnswerPic(questionIds + "." + headImgBean.getResults().getUrl());

								if (questionIds.contains("Z")) {
									String subpositionStr = questionIds.split("_")[1].replace("Z", "");
									int subpostion = Integer.parseInt(subpositionStr);
									answerEntity.subQuestionPositionQuestionId.put(subpostion, questionIds);
									answerEntity.subQuestionAnswerPic.put(questionIds, headImgBean.getResults().getUrl());
								} else {
									answerEntity.subQuestionAnswerPic.put(questionIds, headImgBean.getResults().getUrl());
								}

							}
						});
					}
				});
			}
		});
		dialog.show();
			}
		});
	}

	@JavascriptInterface
	public void showMyAnswer(String id, String answer) {
		// 保存用户答案
		QuseionResultsEntity problem = answerEntity;
		saveMyAnswer(problem, id, answer);
	}

	/**
	 * Mirrors select for already-formatted answers: single questions store "id.answer",
	 * sub-questions rebuild the combined answer from the map.
	 */
	private void saveMyAnswer(QuseionResultsEntity problem, String questuionId, String myanswer) {
		if ("0".equals(problem.getSubQstNum())) {
			answerEntity.setMyAnswer(questuionId + "." + myanswer);
			problem.setMyAnswerCommit(myanswer);
			if ("选择题".equals(problem.getType()) || "单选题".equals(problem.getType())) {
				webView.post(new Runnable() {

					@Override
					public void run() {
						BusProvider.getBusInstance().post(new NextQuestionEvent());

					}
				});
			}
		} else {// 有子问题
			// Same position parsing as select; a single-question id is never parsed.
			String subpositionStr = questuionId.split("_")[1].replace("Z", "");
			int subpostion = Integer.parseInt(subpositionStr);
			answerEntity.setSubQuestionPositionAnswer(subpostion, myanswer);
			answerEntity.subQestionMyAnswer.put(questuionId, myanswer);
			answerEntity.subQuestionPositionQuestionId.put(subpostion, questuionId);
			String newAnser = "";
			for (String key : answerEntity.subQestionMyAnswer.keySet()) {
				if (newAnser.equals(""))
					newAnser = key + "." + answerEntity.subQestionMyAnswer.get(key);
				else
					newAnser = newAnser + "," + key + "." + answerEntity.subQestionMyAnswer.get(key);
			}
			answerEntity.setMyAnswer(newAnser);
		}
	}

	private void checkProblem(String data) {
		if (problem != null) {
		}
	}

}
