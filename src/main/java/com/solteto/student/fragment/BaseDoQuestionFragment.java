/*
 * Base fragment for a question page that plays a listening clip and shows or hides an analysis
 * section inside a WebView. A click on the play button drives a small state machine kept in
 * playState. A Timer polls the player once per second and moves the seek bar on the UI thread.
 * SeekListener maps bar progress back to milliseconds. Lifecycle hooks pause or stop playback.
 * Subclasses must set results, position and webView before initViews or showAnalysis run.
 */
package com.solteto.student.fragment;

import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.solteto.student.R;
import com.solteto.student.activity.practices.bean.QuseionResultsEntity;
import com.solteto.student.utils.AudioPlayerManager;

import event.AnalysisToggleEvent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseDoQuestionFragment extends OttoBaseFragment {
	/**
	 * Only STATE_IDLE makes a click obtain a new player; the other states reuse mediaPlayer.
	 */
	public static final int STATE_PLAYING=1;
	public static final int STATE_PAUSED=2;
	public static final int STATE_FINISHED=3;
	public static final int STATE_IDLE=4;
	protected int playState=STATE_IDLE;
	/**
	 * Index into results for this page; it is also matched against the position carried by
	 * AnalysisToggleEvent.
	 */
	protected int position;

	protected View listenLayout;
	protected SeekBar seekBar;
	protected List<QuseionResultsEntity> results;
	protected WebView webView;
	String listeningUrl;
	MediaPlayer mediaPlayer;
	protected ImageView playButton;
	private Timer mTimer;

	public void showOrHideAnalysist(AnalysisToggleEvent showOrHideAnalysistEvent) {
		if(getActivity() == null){
			return;
		}
		// Every page receives the same event, but only the page whose position matches reacts.
		if (position == showOrHideAnalysistEvent.getPostion()) {
			showAnalysis(showOrHideAnalysistEvent.isShow());
		}
	}

	protected void showAnalysis(boolean isShow) {
		// The flag is stored on the entity before the page script runs, so the choice is kept
		// apart from the WebView's own state.
		results.get(position).setShowAnalysis(isShow);
		if (isShow) {
			webView.loadUrl("javascript:lookParse()");
		} else {
			webView.loadUrl("javascript:hideParse()");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(playState==STATE_PLAYING) {
			pausePlayback();
		}
	}

	/**
	 * Setting STATE_PAUSED makes the next click resume with start() instead of building a new
	 * player. The button image is not changed here.
	 */
	protected void pausePlayback(){
		if(mediaPlayer!=null&&getActivity()!=null) {
			playState = STATE_PAUSED;
			mediaPlayer.pause();

		}
	}

	protected void initViews(View view){

		listenLayout = (View) view.findViewById(R.id.listenLayout);
		seekBar = (SeekBar) view.findViewById(R.id.skbProgress);
		seekBar = (SeekBar) view.findViewById(R.id.skbProgress);
		seekBar.setOnSeekBarChangeListener(new SeekListener());

		listeningUrl =  results.get(position).getListening_url();
		playButton = (ImageView) view.findViewById(R.id.operate_iv);
		playButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After a new player is obtained, playState stays IDLE until onPrepared runs, so
				// the switch below matches no case on this click.
				if (playState == STATE_IDLE) {
					mediaPlayer = AudioPlayerManager.getInstance().startPlay(listeningUrl, new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mMediaPlayer) {
						}
					});
					// Cancelling first keeps at most one polling task alive per fragment.
					cancelTimer();
					mTimer = new Timer();
					TimerTask mTimerTask = new TimerTask() {
						@Override
						public void run() {
							// Ticks are skipped while the user holds the bar, so polling does not
							// move the thumb during a drag.
							if (mediaPlayer == null || !mediaPlayer.isPlaying() || seekBar.isPressed())
								return;
							if(getActivity() == null)
								return;
							// TimerTask runs on a background thread, and views may only be changed
							// on the UI thread.
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									int position = mediaPlayer.getCurrentPosition();
									int duration = mediaPlayer.getDuration();
									if (duration > 0) {
										// Example: a max of 100, a position of 30000 ms and a
										// duration of 120000 ms give 100*30000/120000 = 25. The
										// duration > 0 check avoids division by zero before the
										// duration is known.
										long pos = seekBar.getMax() * position / duration;
										seekBar.setProgress((int) pos);
									}
								}
							});
						}
					};
					// First run is immediate, then every 1000 ms.
					mTimer.schedule(mTimerTask, 0, 1000);
					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									if(playButton!=null) {
										playButton.setImageResource(R.drawable.ic_play);
										playState = STATE_FINISHED;
										seekBar.setProgress(0);
									}
								}
							});
					mediaPlayer
							.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {

									// Playback starts only once prepared. This is also the only
									// place that enables the seek bar and enters STATE_PLAYING
									// from idle.
									mediaPlayer.start();
									if(playButton!=null) {
										playButton.setImageResource(R.drawable.ic_pause);
										playState = STATE_PLAYING;
										seekBar.setEnabled(true);

									}
								}
							});
				}
				switch (playState) {
					case STATE_PLAYING:
						playButton.setImageResource(R.drawable.ic_play);
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
						}
						playState = STATE_PAUSED;
						break;
					case STATE_PAUSED:
						mediaPlayer.start();
						playState = STATE_PLAYING;
						playButton.setImageResource(R.drawable.ic_pause);

						break;
					case STATE_FINISHED:
						// A finished clip is rewound and replayed on the same player.
						mediaPlayer.seekTo(0);
						mediaPlayer.start();
						playState = STATE_PLAYING;
						playButton.setImageResource(R.drawable.ic_pause);

						break;


				}
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A page that becomes hidden stops its audio and returns to STATE_IDLE, so the next click
		// builds a fresh player.
		if (!isVisibleToUser&&getActivity()!=null) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				cancelTimer();
				seekBar.setProgress(0);
				seekBar.setEnabled(false);
				playState = STATE_IDLE;
				playButton.setImageResource(R.drawable.ic_play);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelTimer();
	}

	/**
	 * Nulling the field makes repeated calls harmless.
	 */
	private void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	class SeekListener implements SeekBar.OnSeekBarChangeListener {
		int seekPosition;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
			// Computed on every change but applied only on release. Example: progress 50 of 100 on
			// a 120000 ms clip gives 60000 ms.
			if(mediaPlayer != null)
				seekPosition = (progressValue * mediaPlayer.getDuration()) / seekBar.getMax();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(mediaPlayer != null)
				mediaPlayer.seekTo(seekPosition);
		}
	}


}
