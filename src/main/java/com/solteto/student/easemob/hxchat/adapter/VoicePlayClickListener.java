/*
 * Plays a chat voice message when its bubble is tapped, with at most one clip playing across all
 * listeners. The static isPlaying and currentPlayer fields, together with ChatActivity.playMsgId,
 * record what is playing. Tapping the playing message stops it, and tapping another message stops
 * the current one first. playVoice routes the audio to the speaker or the earpiece and starts the
 * playing animation. For received messages it also sends a read receipt and marks the clip as
 * listened. stopPlayVoice resets the icon, frees the player and redraws the adapter.
 */
package com.solteto.student.easemob.hxchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.solteto.student.R;
import com.solteto.student.easemob.hxchat.activity.ChatActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;

import app.chat.helper.HxHelper;

import java.io.File;

/**
 * 播放声音消息的listener
 * 
 */
public class VoicePlayClickListener implements View.OnClickListener {

	EMMessage message;
	VoiceMessageBody voiceBody;

	private AnimationDrawable voiceAnimation = null;
	MediaPlayer mediaPlayer = null;
	ImageView iv_read_status;
	Activity activity;
	private BaseAdapter adapter;
	ImageView iv_voice;
	private ChatType chatType;

	private static final String TAG = "VoicePlayClickListener";

	/**
	 * Shared by all instances and used with currentPlayer to stop whichever listener is playing
	 * before another starts.
	 */
	public static boolean isPlaying = false;

	public static VoicePlayClickListener currentPlayer = null;
	

	/**
	 * The activity must be a ChatActivity, because playMsgId is set and cleared through a cast.
	 */
	public VoicePlayClickListener(EMMessage message, ImageView v, ImageView iv_read_status, BaseAdapter adapter,
			Activity activity, String username) {
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBody();
		this.iv_read_status = iv_read_status;
		this.adapter = adapter;
		iv_voice = v;
		this.activity = activity;
		chatType = message.getChatType();
	}

	/**
	 * 停止语音播放
	 */
	public void stopPlayVoice() {
		// Assumes startVoiceAnimation has already set voiceAnimation. This holds for
		// currentPlayer, because it is assigned only in playVoice.
		voiceAnimation.stop();
		if (message.direct == EMMessage.Direct.RECEIVE) {
			iv_voice.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			iv_voice.setImageResource(R.drawable.chatto_voice_playing);
		}
		// stop play voice
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
		((ChatActivity) activity).playMsgId = null;
		// Clearing playMsgId and redrawing lets the adapter show rows as not playing.
		adapter.notifyDataSetChanged();
	}


	/**
	 * 播放语音
	 * 
	 * @param filePath
	 */
	public void playVoice(String filePath) {
		// A missing file returns without changing any state, so playMsgId and isPlaying are left
		// as they were.
		if (!(new File(filePath).exists())) {
			return;
		}
		((ChatActivity) activity).playMsgId = message.getMsgId();

		AudioManager audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);

		mediaPlayer = new MediaPlayer();
		// With the speaker setting on, sound goes out of the loudspeaker on the ring stream.
		// Otherwise the call mode and voice-call stream send it to the earpiece.
		if (HxHelper.getInstance().getModel().getSettingMsgSpeaker()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			audioManager.setSpeakerphoneOn(false);// 关闭扬声器
			// 把声音设定成Earpiece（听筒）出来，设定为正在通话中
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}

		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// Releasing and nulling the player before stopPlayVoice stops that
							// method from calling stop on a released player.
							mediaPlayer.release();
							mediaPlayer = null;
							stopPlayVoice();
						}

					});
			// Set just before start, so currentPlayer always refers to the listener whose player
			// is running.
			isPlaying = true;
			currentPlayer = this;
			mediaPlayer.start();
			// show animation
			startVoiceAnimation();

			// 如果是接收的消息
			if (message.direct == EMMessage.Direct.RECEIVE) {
				try {
					// A read receipt goes only to one-to-one chats and only once per message. If
					// sending it fails, isAcked is reset so a later play tries again.
					if (!message.isAcked) {
						message.isAcked = true;
						// 告知对方已读这条消息
						if (chatType != ChatType.GroupChat
								&& chatType != ChatType.ChatRoom)
							EMChatManager.getInstance().ackMessageRead(
									message.getFrom(), message.getMsgId());
					}
				} catch (Exception e) {
					message.isAcked = false;
				}
				// The unread dot is hidden and the message marked listened only while the dot is
				// visible and the message is not yet listened.
				if (!message.isListened() && iv_read_status != null
						&& iv_read_status.getVisibility() == View.VISIBLE) {
					// 隐藏自己未播放这条语音消息的标志
					iv_read_status.setVisibility(View.INVISIBLE);
					EMChatManager.getInstance().setMessageListened(message);
				}

			}

		} catch (Exception e) {
		}
	}

	// show the voice playing animation
	private void startVoiceAnimation() {
		if (message.direct == EMMessage.Direct.RECEIVE) {
			iv_voice.setImageResource(R.anim.voice_from_icon);
		} else {
			iv_voice.setImageResource(R.anim.voice_to_icon);
		}
		voiceAnimation = (AnimationDrawable) iv_voice.getDrawable();
		voiceAnimation.start();
	}

	@Override
	public void onClick(View v) {
		String downloadingText = activity.getResources().getString(R.string.Is_download_voice_click_later);
		// When isPlaying is set, a tap on the same message only stops it, acting as a toggle. A
		// tap on a different message stops the current one and then plays this one.
		if (isPlaying) {
			if(((ChatActivity) activity).playMsgId != null && ((ChatActivity) activity).playMsgId.equals(message.getMsgId())){
				currentPlayer.stopPlayVoice();
				return ;
			}
			currentPlayer.stopPlayVoice();
		}

		if (message.direct == EMMessage.Direct.SEND) {
			// for sent msg, we will try to play the voice file directly
			playVoice(voiceBody.getLocalUrl());
		} else {
			// A received clip plays only after a successful download and only if its local path is
			// an existing regular file.
			if (message.status == EMMessage.Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile())
					playVoice(voiceBody.getLocalUrl());
				else
					EMLog.e(TAG, "file not exist");

			} else if (message.status == EMMessage.Status.INPROGRESS) {
				// voice file is still downloading, ask the user to try later

				new String();
				Toast.makeText(activity,downloadingText, Toast.LENGTH_SHORT).show();
			} else if (message.status == EMMessage.Status.FAIL) {
				// if message download failed, try to download it
				Toast.makeText(activity,downloadingText, Toast.LENGTH_SHORT).show();
				// A failed download is fetched again on a background thread. Once that finishes
				// the adapter is redrawn, so the row can show its new status.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						EMChatManager.getInstance().asyncFetchMessage(message);
						return null;
					}

					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						adapter.notifyDataSetChanged();
					};
				}.execute();

			}
		}
	}

}
