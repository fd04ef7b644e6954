/*
 * Plays one video in a VideoView. The address is the replay URL of a room passed as the
 * "livePlayBean" extra, or else a "mediaPath" string extra. onCreate picks the address,
 * resetResourceConfiguration wires the buttons and shows a progress dialog, and setupVideoSource
 * sets the source and closes the dialog once the player is prepared. Playback pauses in onPause,
 * starts in onResume and stops in onDestroy. The share button is shown only when a room was
 * passed, and its share text is built from that room's fields.
 */
package com.solteto.student.liveplayer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import net2.StringUtils;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.liveplayer.bean.LivePlayBean;
import com.solteto.student.umeng.ShareUtils;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.view.MediaController;
import com.umeng.socialize.UMShareAPI;

/**
 * 播放一段HLS视频。
 * 以http开头的地址交给setVideoPath()，其余地址解析为URI后交给setVideoURI()。
 */
public class MediaPlayForHlsActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "MediaPlayForHlsActivity";
    private VideoView videoView;
    private String mediaUrl;
    private MediaController mediaController;
    private ImageView closeButton;
    /**
     * Null when the activity was started with only a "mediaPath" extra.
     */
    private LivePlayBean.ResultsEntity.RoomArrayEntity livePlayItem;
    private ImageView shareButton;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_play_for_hls);
        livePlayItem= (LivePlayBean.ResultsEntity.RoomArrayEntity) getIntent().getSerializableExtra("livePlayBean");
        if (livePlayItem!=null)
        {
            mediaUrl=livePlayItem.getReplay_url();
        }
        else {
            // Fallback used when no room extra was sent.
            mediaUrl=getIntent().getStringExtra("mediaPath");
        }
        Log.e(TAG, "onCreate: "+ mediaUrl);
        resetResourceConfiguration();
    }

    private void resetResourceConfiguration() {
        videoView = (VideoView) findViewById(R.id.videoview_activity);
        mediaController = new MediaController(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The toast is the only reaction to playback ending; the activity stays open.
                LogUtils.showToastForever(MediaPlayForHlsActivity.this, "播放结束");
            }
        });
        shareButton= (ImageView) findViewById(R.id.btn_share_live_player);
        // Sharing reads the room's fields, so the button is hidden when there is no room.
        if (livePlayItem==null)
        {
            shareButton.setVisibility(View.GONE);
        }
        shareButton.setOnClickListener(this);
        closeButton= (ImageView) findViewById(R.id.play_close_button);
        closeButton.setOnClickListener(this);
        // The dialog is shown before the source is set and is dismissed by the prepared listener
        // in setupVideoSource.
        progressDialog= DialogUtils.showProgressDialog(this);
        progressDialog.setMessage("视频加载中..请稍等");
        progressDialog.show();
        setupVideoSource();
    }
    private void setupVideoSource(){
        // Load the media file
        String strPath=mediaUrl;
        if (strPath.startsWith("http"))
        {
            videoView.setVideoPath(strPath);
        }
        else{
            Uri uri = Uri.parse(strPath);
            videoView.setVideoURI(uri);
        }
        // Associate the media controller with the video view
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressDialog.dismiss();
            }
        });
    }

    private void stopVideo() {
        videoView.stopPlayback();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.play_close_button:
                // Hides the controller if it is showing, then closes the activity.
                if (mediaController.isShowing())
                {
                    mediaController.hide();
                }
                finish();
                break;
            case R.id.btn_share_live_player:
                // The media address is appended as is after the hlsUrl= parameter of the fixed
                // share page.
                String shareUrl="http://www.liveshare.example/live/share?hlsUrl=";
                shareUrl+=mediaUrl;

                // String.replace swaps every occurrence, so the teacher placeholder takes
                // publish_uid and both subject placeholders take the title; null fields become
                // empty text.
                String shareContent="科目名称名师老师姓名带你解读2016高考科目名称试题， 提分秘籍，点击观看...".replace("老师姓名", StringUtils.nullStrToEmpty(livePlayItem.getPublish_uid()))
                        .replace("科目名称",StringUtils.nullStrToEmpty(livePlayItem.getTitle()));
                String shareTitle="2016科目名称解析课"
                        .replace("科目名称",StringUtils.nullStrToEmpty(livePlayItem.getTitle()));
                ShareUtils.shareView(this,shareUrl,shareContent,livePlayItem.getAlbum_pic(),shareTitle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so a share flow started by ShareUtils.shareView can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: stop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onStop: pause");
        // Pausing here lets onResume continue from the same position.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so it starts the first playback as well as resuming after
        // each pause.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        // Releases playback when the activity is destroyed.
        stopVideo();
    }
}
