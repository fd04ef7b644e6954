/*
 * Renders the friend-request and group-application list and lets the user agree to or refuse each
 * pending request through the server. getView binds each row from its InviteMessage and picks the
 * text and the button visibility from the message status. It also records the row's button layout
 * and status text in two maps keyed by row position. The agree and refuse handlers send the reply,
 * then use the clicked button's position tag to find those views and hide the buttons. mas turns
 * server error codes into a toast or into a final status for the row.
 */
package com.solteto.student.easemob.hxchat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solteto.student.R;
import com.solteto.student.easemob.hxchat.domain.InviteMessage;
import com.solteto.student.easemob.hxchat.domain.InviteMessage.InviteMesageStatus;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.ImageLoader;
import com.solteto.student.utils.LogUtils;
import com.easemob.chat.EMGroupManager;

import app.api.FriendRequests;
import app.api.JsonResponseCallback;
import db.InviteMessageDao;
import net2.JsonUtils;
import response.FriendRequestListResponse;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The context passed in must be an Activity, because the constructor, the callbacks and mas all
 * cast it.
 */
public class InviteMessageAdapter extends ArrayAdapter<InviteMessage> {

	private Context context;
	private InviteMessageDao messageDao;
	/**
	 * Keyed by row position and refilled on every bind. A click handler reads the position back
	 * from the clicked button's tag and finds the views currently shown for that row.
	 */
	private Map<Integer, LinearLayout> inviteLayouts = new Hashtable<Integer, LinearLayout>();
	private Map<Integer, TextView> statusTextViews = new Hashtable<Integer, TextView>();
	/**
	 * Reassigned on every getView call, so it only holds the views of the row bound last. The
	 * click handlers therefore go through the maps instead of this field.
	 */
	private ViewHolder viewHolder;
	private List<InviteMessage> messages;
	/**
	 * One dialog is created once and shared by all rows. The agree handler shows it, and each
	 * server callback dismisses it.
	 */
	private ProgressDialog progressDialog;

	public InviteMessageAdapter(Context context, int textViewResourceId,
			List<InviteMessage> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		messages = objects;
		messageDao = new InviteMessageDao(context);
		progressDialog = DialogUtils
				.showProgressDialog((Activity) context);
		progressDialog.setMessage("正在提交");

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		/**
		 * 获取item布局文件
		 */
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.row_invite_msg, null);

			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			viewHolder.messageView = (TextView) convertView.findViewById(R.id.message);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.userStateLayout = (LinearLayout) convertView
					.findViewById(R.id.user_state);
			viewHolder.groupLayout = (LinearLayout) convertView.findViewById(R.id.ll_group);
			viewHolder.groupNameView = (TextView) convertView.findViewById(R.id.tv_groupName);
			viewHolder.agreeButton = (TextView) convertView.findViewById(R.id.user_state_agree);
			viewHolder.agreeButton.setTag(getItem(position));
			viewHolder.refuseButton = (TextView) convertView
					.findViewById(R.id.user_state_refuce);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The tag holds the row position as an Integer and replaces any item tag set while
		// inflating. It must be reset on every bind, because a recycled row shows a new position.
		viewHolder.agreeButton.setTag(position);
		viewHolder.refuseButton.setTag(position);
		// A recycled row is re-registered under its new position, so lookups follow what is on
		// screen. An older position may still point to the same views.
		inviteLayouts.put(position, viewHolder.userStateLayout);
		statusTextViews.put(position, viewHolder.messageView);

		String strAdd = context.getResources().getString(R.string.Has_agreed_to_your_friend_request);
		String strChat = context.getResources().getString(R.string.agree);
		String StrAgree = context.getResources().getString(R.string.Request_to_add_you_as_a_friend);
		String strGroupAgree = context.getResources().getString(R.string.Apply_to_the_group_of);
		String strSure = context.getResources().getString(R.string.Has_agreed_to);
		String strGroupRefuse = context.getResources().getString(R.string.Has_refused_to);

		final InviteMessage msg = getItem(position);
		if (msg != null) {
			// 设置群名称的显示
	       	 if(msg.getGroupId() != null){ // 显示群名称
	       		 	viewHolder.groupLayout.setVisibility(View.VISIBLE);
	        	    viewHolder.groupNameView.setText(msg.getGroupName());
	       	 }else{
	       		  viewHolder.groupLayout.setVisibility(View.GONE);
	       	 }
			viewHolder.nameView.setText(msg.getFrom());
			viewHolder.messageView.setText(msg.getReason());

			// The texts show the status codes: 0 pending, 1 agreed, 2 refused, 3 ignored. Status 3
			// matches none of the branches below, so the ignored text stays and the buttons stay
			// hidden.
			if (msg.getStatus() == 3) {
				viewHolder.userStateLayout.setVisibility(View.GONE);
				viewHolder.messageView.setText("已忽略");
			}
			if (msg.getStatus() == 2) {
				viewHolder.userStateLayout.setVisibility(View.GONE);
				viewHolder.messageView.setText(strGroupRefuse);
			} else if (msg.getStatus() == 1) {
				viewHolder.userStateLayout.setVisibility(View.GONE);
				viewHolder.messageView.setText(strAdd);
			} else if (msg.getStatus() == 0) {
				// Only pending rows show the buttons and get new click listeners. The listeners
				// capture this row's msg.
				viewHolder.userStateLayout.setVisibility(View.VISIBLE);
				viewHolder.userStateLayout.setEnabled(true);
				// With status 0, a message that matches the BEINVITEED ordinal and has an empty
				// reason gets the friend-request text. Any other message with an empty reason gets
				// the group-application text plus the group name.
				if (msg.getStatus() == InviteMesageStatus.BEINVITEED.ordinal()) {
					// 如果没写理由
					if(msg.getReason() == null || msg.getReason().equals("")){
					   viewHolder.messageView.setText(StrAgree);
					 }
				}else{
					if(TextUtils.isEmpty(msg.getReason())){
						viewHolder.messageView.setText(strGroupAgree+msg.getGroupName());
					}
				}
				viewHolder.agreeButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						progressDialog.show();
						// Reply code 1 means agree. On failure, the error number goes to mas,
						// which may still settle the row, for example when the users are already
						// friends.
						FriendRequests.responseVerifyFriends(msg.getId(),msg.getUserCode(), 1, new JsonResponseCallback((Activity) context) {
							@Override
							public void onFailure(int errNo) {
								super.onFailure(errNo);
								mas(errNo, v, msg);

								progressDialog.dismiss();
							}

							@Override
							public void onSuccess(String resultString) {
								// The tag is the row position. For example, a click in row 4 hides
								// inviteLayouts.get(4) and marks that row agreed. Setting status 1
								// keeps the buttons from coming back when the row is bound again.
								inviteLayouts.get(v.getTag()).setVisibility(View.GONE);
								statusTextViews.get(v.getTag()).setText("已同意");
								msg.setStatus(1);
								progressDialog.dismiss();
							}

						});
					}
				});
				viewHolder.refuseButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						// Follows the same flow as agree, but with reply code 2. On success it
						// stores status 2, which binds later as refused.
						FriendRequests.responseVerifyFriends(msg.getId(),msg.getUserCode(), 2, new JsonResponseCallback((Activity) context) {
							@Override
							public void onFailure(int errNo) {
								super.onFailure(errNo);
								mas(errNo,v, msg);
								progressDialog.dismiss();
							}

							@Override
							public void onSuccess(String resultString) {
								inviteLayouts.get(v.getTag()).setVisibility(View.GONE);
								statusTextViews.get(v.getTag()).setText("已拒绝");
								msg.setStatus(2);
								progressDialog.dismiss();
							}

						});
					}
				});
			}
   // 设置好友图片
    if(msg.getImgUrl() != null){
    	// An empty URL shows the default avatar. Any other URL is loaded into the view by
    	// ImageLoader.
    	if(msg.getImgUrl().equals("")){
    		viewHolder.avatar.setImageResource(R.drawable.default_avatar);
    	}else{
    		ImageLoader.getBitmap(viewHolder.avatar,msg.getImgUrl());
    	}
    }
		
		}
		return convertView;
	}

	/**
	 * Shows the answer the reply code stands for, and keeps msg's status in step with it (see
	 * getView).
	 */
	public void mas(int err_no,View v, InviteMessage msg) {
		// Codes 0, 3025, 3026 and 3028 settle the row: they hide the buttons and set a final text,
		// and the last three also store status 2, 3 or 1. Codes 3022 and 3023 only show a retry
		// toast, and any other code does nothing.
		switch (err_no) {
		case 0:
			inviteLayouts.get(v.getTag()).setVisibility(View.GONE);
			statusTextViews.get(v.getTag()).setText("添加成功");
			break;
		case 3023:
			LogUtils.showToast((Activity) context, "环信通信失败，请稍后再试");
			break;// 环信通信失败
		case 3022:
			LogUtils.showToast((Activity) context, "好友验证入库失败，请稍后再试");
			break;// 好友验证入库失败
		case 3025:
			inviteLayouts.get(v.getTag()).setVisibility(View.GONE);
			statusTextViews.get(v.getTag()).setText("已拒绝对方好友申请");
			msg.setStatus(2);
			break;// 已拒绝对方好友申请
		case 3026:
			inviteLayouts.get(v.getTag()).setVisibility(View.GONE);
			statusTextViews.get(v.getTag()).setText("已忽略对方好友申请");
			msg.setStatus(3);
			break;// 已忽略
		case 3028:
			inviteLayouts.get(v.getTag()).setVisibility(View.GONE);
			statusTextViews.get(v.getTag()).setText("你们俩已经是好友");
			msg.setStatus(1);
			break;// 已经是好友
		default:
			break;
		}
	}

	/**
	 * 同意好友请求或者群申请
	 * 
	 * @param button
	 * @param msg
	 */
	private void acceptInvite(Button button, final InviteMessage msg) {
		// Uses a dialog of its own, not the shared one. It is cancellable by touching outside only
		// when that is allowed, which it is not here.
		final ProgressDialog pd = new ProgressDialog(context);
		String strAgree = context.getResources().getString(R.string.Are_agree_with);
		final String agreedText = context.getResources().getString(R.string.Has_agreed_to);
		final String agreeFailedText = context.getResources().getString(R.string.Agree_with_failure);
		pd.setMessage(strAgree);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		
       try {
    	    //如果群组id为null，则是一对一好友申请
    	   if(msg.getGroupId() == null){
    		   FriendRequests.responseVerifyFriends(msg.getId(),msg.getUserCode(), 1, new JsonResponseCallback((Activity) context) {
				@Override
				public void onSuccess(String resultString) {
					FriendRequestListResponse verifyBean = JsonUtils
							.getObject(resultString,
									FriendRequestListResponse.class);
					 int err_no = verifyBean.getErr_no();
				}

			});
    	   }else{ // 如果群组id不为空，则是群组申请
    		   EMGroupManager.getInstance().acceptApplication(msg.getFrom(),msg.getGroupId());
    	   }
			pd.dismiss();
			button.setText(agreedText);
			// The status, the button and the stored row all change as soon as the request is
			// issued, without waiting for the server callback.
			msg.setStatus(InviteMesageStatus.AGREED.ordinal());
			
			// 同意好友请求入库
			ContentValues values = new ContentValues();
			// Only the status column is written back, for the row identified by msg's id.
			values.put("status",msg.getStatus());
			messageDao.updateMessage(msg.getId(), values);
			
			button.setBackgroundDrawable(null);
			button.setEnabled(false);

		} catch (Exception e) {
			// Any exception raised while issuing the request or updating the row closes the dialog
			// and shows the failure text followed by the exception message.
			pd.dismiss();
			Toast.makeText(context, agreeFailedText+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	private static class ViewHolder {
		ImageView avatar;
		TextView messageView;
		TextView nameView;
		LinearLayout userStateLayout;
		LinearLayout groupLayout;
		TextView groupNameView;
		TextView agreeButton;
		TextView refuseButton;
	}

}
