/*
 * Replays a recorded pen drawing in step with its audio. On create, a background thread reads a
 * text file of JSON dot records and starts the audio through AudioPlayerManager. An LrcPlayThread
 * then walks the dots and posts each one to the Otto bus once playback passes its getT() value,
 * and the @Subscribe handler draws it on the pen canvas and the PenView. A Timer running
 * ProgressTask refreshes the seek bar every 100 ms, while a CountDownTimer2 reports time through
 * the shared Handler. Pause, resume, seek, completion and the exit paths stop or rebuild these
 * timers and threads together.
 */
package com.solteto.student.publicjob;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.publicjob.bean.DotBean;
import com.solteto.student.publicjob.bean.ScenePoint;
import com.solteto.student.publicjob.bean.SceneType;
import com.solteto.student.publicjob.view.MultipleCanvasView;
import com.solteto.student.publicjob.view.PenView;
import com.solteto.student.publicjob.view.SmartPenCanvasView;
import com.solteto.student.schedule.monthcalendar.CalendarUtils;
import com.solteto.student.utils.AudioPlayerManager;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.ColorUtils;
import com.solteto.student.utils.CountDownTimer2;
import com.solteto.student.utils.LogUtils;
import com.squareup.otto.Subscribe;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most fields below are read and written by several threads: the UI thread, LrcLoadThread,
 * LrcPlayThread and the Timer thread.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VideoPlayActivity";
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_IDLE = 0;
    private SmartPenCanvasView penCanvas;
    private String txtFilePath;
    private MediaPlayer mediaPlayer;
    private String audioFilePath;
    private AudioPlayerManager playerHelper;
    //播放时间
    private TextView playingTimeView;
    private TextView totalTimeView;
    //播放图标
    private ImageView playButton;
    /**
     * Sampling step in milliseconds. The progress timer fires at this period, the dot thread
     * sleeps this long between checks, and the playback position is divided by it before it is
     * compared with a dot's getT().
     */
    public final int SAMPLE_INTERVAL_MS = 100;
    public int sinkOffset = 0;
    /**
     * Raw text of the dot file, with its lines joined and no separators added; each new
     * LrcPlayThread parses it afresh.
     */
    private StringBuilder lrcBuilder = new StringBuilder();
    //整型播放歌曲时长
    private int durationMs;
    //播放最新的某一毫秒数
    private int elapsedMs = 0;
    //进度条
    private SeekBar seekBar;
    private ProgressTask progressTask;
    private Timer timer;
    private LrcPlayThread lrcThread;
    private CountDownTimer2 countTimer;
    private LinearLayout controlLayout;

    private final int MSG_DOT = 1;

    /**
     * Created on the UI thread, so messages sent from the Timer, countdown and loader threads
     * update views there. The case labels are final int fields with constant initializers, which
     * makes them constant expressions even though they are declared after the switch.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Mirrors the player position onto the seek bar, whose max is the duration set by
                // LrcLoadThread.
                case MSG_PROGRESS:
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    LogUtils.e("playback", "progress当前位置" + mediaPlayer.getCurrentPosition() + "-------" + durationMs);
                    break;
                // Sent on completion to switch the button back to the start icon.
                case MSG_PLAY_ICON:
                    playButton.setImageResource(R.drawable.start);
                    break;
                // Converts a dot carried in the message bundle the same way getDotBean does:
                // coordinates are narrowed to short, and a getA() of zero means pen up.
                case MSG_DOT:
                    DotBean dotBean = (DotBean) msg.getData().getSerializable("dotbean");
                    ScenePoint point = new ScenePoint();
                    point.x = (short) dotBean.getX();
                    point.y = (short) dotBean.getY();
                    if (dotBean.getA() == 0) {
                        point.down = false;
                    } else {
                        point.down = true;
                    }
                    VideoPlayActivity.this.drawPoint(point);
                    System.gc();
                    break;
                // The countdown reports a millisecond value. It is stored in elapsedMs, which
                // goOnPlay checks for zero to decide whether to restart from the beginning.
                case MSG_TIME:
                    int in = msg.getData().getInt("timerDuring");
                    elapsedMs = in;
                    playingTimeView.setText(CalendarUtils.convertMilliSecondToMinute2(in));
                    break;
                // Sent once, after the duration is known, to show it as a "/"-prefixed total next
                // to the playing time.
                case MSG_DURATION:
                    totalTimeView.setText("/" + CalendarUtils.convertMilliSecondToMinute2(durationMs));
                    break;
            }
        }
    };
    private final int MSG_PROGRESS = 300;
    private final int MSG_PLAY_ICON = 100;
    private final int MSG_TIME = 1000;
    private final int MSG_DURATION = 10;


    /**
     * Order matters here. The extras and the bus registration come first.
     * resetResourceConfiguration finds the views before initCanvas sizes them, and only then does
     * lrcPlay start loading, because the loader uses seekBar and the handler's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_play);
        audioFilePath = getIntent().getStringExtra("audioFilePath");
        txtFilePath= getIntent().getStringExtra("txtFilePath");
        // Registered here and unregistered in onDestroy, so getDotBean receives the dots posted by
        // LrcPlayThread.
        BusProvider.getBusInstance().register(this);
        playerHelper = AudioPlayerManager.getInstance();
        initTitleBar("视频播放");
        backButton.setOnClickListener(this);
        resetResourceConfiguration();
        initCanvas();
        lrcPlay();

    }

    /**
     * Loading the file and starting the audio both run off the UI thread in LrcLoadThread; this
     * method returns at once.
     */
    public void lrcPlay() {
        new LrcLoadThread().start();
    }

    private PenView penView;

    /**
     * Sets the point's scene type to A4 and converts it to canvas pixels with getSceneX/getSceneY
     * against the canvas window size. It then moves the separate PenView cursor to that spot and
     * extends the canvas line, passing the down flag to both.
     */
    private void drawPoint(ScenePoint point) {
        point.setSceneType(SceneType.A4);

        int windowX = point.getSceneX(penCanvas.getWindowWidth());
        int windowY = point.getSceneY(penCanvas.getWindowHeight());
        //-----------单独画笔------------
        this.penView.penX = windowX;
        this.penView.penY = windowY;
        this.penView.penDown = point.down;
        penView.invalidate();
        //-----------单独画笔------------
        this.penCanvas.drawLine(windowX, windowY, point.down);
    }

    /**
     * Back stops the timer, progress task, countdown, dot thread and audio before finishing. The
     * play button toggles between pausePlay and goOnPlay, and does nothing until LrcLoadThread has
     * set mediaPlayer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (timer != null) {
                    timer.cancel();
                }
                if (progressTask != null) {
                    progressTask.cancel();
                }
              if (countTimer != null) {
                    countTimer.pauseCountTime();
                }
                if (lrcThread != null) {
                    lrcThread.pauseLrcPlay();
                }
                if(playerHelper!=null){
                    playerHelper.stopPlay();
                }
                finish();
                break;
            case R.id.ic_play_btn:
                if (mediaPlayer == null) {
                    break;
                }
                if (mediaPlayer.isPlaying()) {
                    pausePlay();
                } else {
                    goOnPlay();
                }
                break;
        }
    }

    private int screenWidth;
    private int screenHeight;
    private FrameLayout windowFrame;

    /**
     * Reads the full display size into screenWidth and screenHeight for initCanvas, binds the
     * views, and adds a PenView as the frame's last child, so the pen cursor is drawn above the
     * canvas strokes as a separate view.
     */
    private void resetResourceConfiguration() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        penCanvas = (SmartPenCanvasView) findViewById(R.id.penCanvasView);
        windowFrame = (FrameLayout) findViewById(R.id.frameWindow);

        //-------------特殊处理
        this.penView = new PenView(this);
        windowFrame.addView(penView);
        //-------------特殊处理

        playingTimeView = (TextView) findViewById(R.id.media_playing);
        totalTimeView = (TextView) findViewById(R.id.media_during);
        playButton = (ImageView) findViewById(R.id.ic_play_btn);
        playButton.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.seekbar_show_paint_activity);
    }

    /**
     * Fits a drawing area into the screen minus 150 dp reserved for the controls. Because the
     * image size is set equal to the available area, WindowSize keeps it unchanged. For example,
     * on a 1080x1920 screen with 450 px reserved, the area is 1080x1470. Width is below height, so
     * fitHeight is 1470 and fitWidth is 1080, which is not wider than the screen. The frame gets
     * that size, centred, with 10 px side margins and a 20 px bottom margin.
     */
    private void initCanvas() {
        int btnHeight = ColorUtils.dip2px(this, 150.0F);
        WindowSize httpParam = new WindowSize();
        httpParam.screenWidth = screenWidth;
        httpParam.screenHeight = screenHeight - btnHeight;
        httpParam.imageWidth = screenWidth;
        httpParam.imageHeight = httpParam.screenHeight;
        httpParam.initWindowSize();
        LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(httpParam.fitWidth, httpParam.fitHeight);
        paramsL.setMargins(10, 0, 10, 20);
        //设置居中
        paramsL.gravity = Gravity.CENTER;
        windowFrame.setLayoutParams(paramsL);
        penCanvas.setPenModel(MultipleCanvasView.PenModel.Pen);
        penCanvas.setSize(httpParam.fitWidth, httpParam.fitHeight);
        LogUtils.e("playback", "画板准备完毕");
    }

    /**
     * Makes a fresh daemon Timer on each call, because a cancelled Timer cannot schedule again.
     * The previous task is cancelled so it stops sending progress, and the new task fires
     * immediately and then every 100 ms.
     */
    private void startProgressTimer() {
        timer = new Timer(true);
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTask = new ProgressTask();
        timer.schedule(progressTask, 0, SAMPLE_INTERVAL_MS);
    }

    /**
     * Pauses playback whenever the activity leaves the foreground, including on the way to
     * finishing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pausePlay();
    }

    /**
     * Stops the playback drivers but keeps their positions. The Timer is cancelled
     * (startProgressTimer makes a new one), the countdown is paused, and the dot thread's loop
     * ends while sinkIndex keeps its place for goOnPlay. Every member is null-checked because
     * onPause can run before LrcLoadThread has created them.
     */
    public void pausePlay() {
        if (playButton != null) {
            playButton.setImageResource(R.drawable.start);
        }
        if (timer != null) {
            timer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (countTimer != null) {
            countTimer.pauseCountTime();
        }
        if (lrcThread != null) {
            lrcThread.pauseLrcPlay();
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Advanced by ProgressTask and reset when playback restarts or the user seeks.
     */
    private long playedMillis = 0;
    /**
     * Index of the dot LrcPlayThread last examined; goOnPlay reads it to resume without redrawing
     * earlier dots.
     */
    private int sinkIndex;
    private long playedSeconds;

    /**
     * Resumes playback. An elapsedMs of zero means nothing has played yet or the track completed,
     * so it restarts: it clears the canvas, rewinds the dot index and starts a new countdown for
     * the full duration. Otherwise it continues the existing countdown and starts a dot thread at
     * sinkIndex.
     */
    public void goOnPlay() {
        if (playButton != null) {
            playButton.setImageResource(R.drawable.pause);
        }
        if (elapsedMs == 0) {
            //elapsedMs意味着，当前进度条最新毫秒数
            elapsedMs = durationMs;
            clearCanvas();
            playedMillis = 0;
            sinkIndex = 0;
            countTimer = new CountDownTimer2(durationMs) {
                @Override
                public void changeUI(int in) {
                    Message msg = new Message();
                    msg.what = MSG_TIME;
                    Bundle bundle = new Bundle();
                    bundle.putInt("timerDuring", in);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            };
            countTimer.startCountTime();
        }

        // After completion, MediaPlayer.start plays from the beginning, which matches the rewound
        // dot index above.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (countTimer != null) {
            countTimer.goOnCountTime();
        }
        // A finished Thread cannot be started again, so each resume builds a new LrcPlayThread
        // from the stored text and seeds it with sinkIndex.
        lrcThread = new LrcPlayThread(lrcBuilder.toString());
        lrcThread.setSink(sinkIndex);
        startProgressTimer();
        lrcThread.start();
    }


    /**
     * Runs once, from lrcPlay. It reads the whole dot file into lrcBuilder, starts the audio
     * through startPlay3 with completion and prepared callbacks, and records the duration. It then
     * starts the progress timer, the countdown and the first dot thread. If the file cannot be
     * opened it shows a toast and returns before any audio starts.
     */
    class LrcLoadThread extends Thread {

        public LrcLoadThread() {

        }

        @Override
        public void run() {
            String lrcFiles = txtFilePath;
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(lrcFiles))));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (progressTask != null) {
                    progressTask.cancel();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VideoPlayActivity.this, "对应txt文件缺失", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            // Lines are appended with no separator, so the JSON may span several lines; the joined
            // text must parse as one JSON array of DotBean.
            lrcBuilder = new StringBuilder();
            String s = "";
            try {
                try {
                    while ((s = br.readLine()) != null) {
                        lrcBuilder.append(s);
                    }
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                // Closes the reader again whatever happened above; closing a BufferedReader a
                // second time has no effect.
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mediaPlayer = playerHelper.startPlay3(audioFilePath, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.sendEmptyMessageAtTime(MSG_PLAY_ICON, 0);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (progressTask != null) {
                        progressTask.cancel();
                    }
                    if (lrcThread != null) {
                        lrcThread.pauseLrcPlay();
                    }
                    if (countTimer != null) {
                        countTimer.pauseCountTime();
                    }
                    elapsedMs = 0;
                }
            }, new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The seek bar only reacts to drags once the player has reported prepared.
                    if (null != seekBar) {
                        seekBar.setOnSeekBarChangeListener(new SeekBarListener());
                    }
                }
            });
            startProgressTimer();
            // durationMs becomes the seek bar's max and the countdown length. The total is shown
            // through MSG_DURATION because this code runs on a background thread.
            durationMs = mediaPlayer.getDuration();
            seekBar.setMax(durationMs);
            handler.sendEmptyMessage(MSG_DURATION);

            countTimer = new CountDownTimer2(durationMs) {

                @Override
                public void changeUI(int in) {
                    Message msg = new Message();
                    msg.what = MSG_TIME;
                    Bundle bundle = new Bundle();
                    bundle.putInt("timerDuring", in);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            };
            countTimer.startCountTime();
            // Any earlier dot thread is told to stop before a new one replaces it.
            if (lrcThread != null) {
                lrcThread.chearList();
            }
            lrcThread = new LrcPlayThread(lrcBuilder.toString());
            lrcThread.start();
        }
    }

    /**
     * Walks the parsed dots from index sink and posts each one to the bus once playback has
     * reached it; otherwise it sleeps 100 ms and checks again. It ends when every dot has been
     * posted or running is cleared. For example, a dot whose getT() is 25 is posted once
     * getCurrentPosition() reaches 2500 ms, since both 2500 / 100 and 2599 / 100 give 25 in
     * integer division.
     */
    class LrcPlayThread extends Thread {

        private List<DotBean> dotList;
        /**
         * volatile, so a stop requested from another thread is seen by the loop on its next check.
         */
        private volatile boolean running = true;
        private int sink = 0;

        public LrcPlayThread(String src) {
            try {
                // A JSON parse error clears running before the thread is started, so run posts
                // nothing.
                dotList = JSON.parseArray(src, DotBean.class);
            } catch (JSONException ex) {
                running = false;
            }
            // unparsable or empty text yields no points
            if (dotList == null) {
                dotList = new ArrayList<DotBean>();
            }
            LogUtils.d(TAG, dotList.toString());
            setName("lrcFileRead");
        }

        /**
         * chearList and pauseLrcPlay both only end the loop, so the thread stops after its current
         * post or sleep.
         */
        public void chearList() {
            running = false;
        }

        public void pauseLrcPlay() {
            running = false;
        }

        /**
         * Start index into dotList; goOnPlay passes sinkIndex here so dots already drawn are
         * skipped.
         */
        public void setSink(int sink) {
            this.sink = sink;
        }

        @Override
        public void run() {
            super.run();
            while (sink < dotList.size() && running) {
                DotBean dotBean = dotList.get(sink);
                LogUtils.d(TAG, dotBean.toString());
                // Set before the dot is posted, so after a stop it points at the dot last
                // examined, which may already have been posted.
                sinkIndex = sink;
                //实现时间，音频对应文档的播放
                Log.e("playback", dotBean.getT() + "---" + mediaPlayer.getCurrentPosition() / SAMPLE_INTERVAL_MS);
                //留了一个99毫秒的余地
                if (dotBean.getT() <= (mediaPlayer.getCurrentPosition() / SAMPLE_INTERVAL_MS)) {
                    // Goes to the Otto bus rather than the handler, and getDotBean receives it.
                    BusProvider.getBusInstance().post(dotBean);
                    sink++;
                } else {
                    try {
                        sleep(SAMPLE_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs on the Timer thread every 100 ms. It asks the handler to refresh the seek bar and
     * advances playedMillis by 100. playedSeconds is playedMillis divided by 100, so 2500 gives
     * 25.
     */
    class ProgressTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_PROGRESS);
            playedMillis = playedMillis + SAMPLE_INTERVAL_MS;
            playedSeconds = playedMillis / SAMPLE_INTERVAL_MS;
        }
    }

    /**
     * Same teardown as the back button in onClick, with the timer field also cleared, before the
     * default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (countTimer != null) {
            countTimer.pauseCountTime();
        }
        if (lrcThread != null) {
            lrcThread.pauseLrcPlay();
        }
        if(playerHelper!=null){
            AudioPlayerManager.stopPlay();
        }
        super.onBackPressed();
    }

    /**
     * Repeats the onBackPressed teardown and always returns true.
     */
    @Override
    protected boolean canFinishOnBack() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (countTimer != null) {
            countTimer.pauseCountTime();
        }
        if (lrcThread != null) {
            lrcThread.pauseLrcPlay();
        }
        if(playerHelper!=null){
            AudioPlayerManager.stopPlay();
        }
        return true;
    }

    //处理清屏事件
    private synchronized void clearCanvas() {
        // Wipes every stroke from the canvas; goOnPlay and the seek handler call it before dots
        // are drawn again from the start.
        penCanvas.cleanAllDraw();
    }


    /**
     * Only releasing the drag does anything. The release rebuilds every playback driver around the
     * new position and replays the dots from the start of the list, so the new dot thread quickly
     * reposts every dot behind the new position onto the cleared canvas.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        //拖动播放时间点的时候要处理的事件
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            if (null != mediaPlayer) {
                // Keeps the target at least one second before the end: on a 60000 ms track, a
                // release at 59500 is moved to 59000.
                if ((mediaPlayer.getDuration() - seekBar.getProgress()) < 1000) {
                    seekBar.setProgress(mediaPlayer.getDuration() - 1000);
                }
                // Drops the time updates the old countdown has already queued.
                handler.removeMessages(MSG_TIME);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                // A cancelled Timer cannot be reused, so a new one is made for the progress task.
                timer = new Timer(true);
                if (null != progressTask) {
                    progressTask.cancel();
                }
                //歌词没有停止
                if (lrcThread != null && lrcThread.isAlive()) {
                    // A live thread is stopped and waited for, so it posts no more dots.
                    lrcThread.pauseLrcPlay();
                    lrcThread.interrupt();
                    try {
                        lrcThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Restarting at index 0 reposts every dot up to the new position, which rebuilds
                // the drawing after the canvas is cleared below.
                sinkIndex = 0;
                lrcThread = new LrcPlayThread(lrcBuilder.toString());
                // playedMillis restarts from the new position in milliseconds, for example 30000
                // after a seek to 0:30.
                playedMillis = Long.valueOf(seekBar.getProgress());
                progressTask = new ProgressTask();
                timer.schedule(progressTask, 0, SAMPLE_INTERVAL_MS);
                mediaPlayer.seekTo(seekBar.getProgress());
                // Dragging while paused also resumes playback, matching the pause icon set below.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                if (countTimer != null) {
                    countTimer.pauseCountTime();
                    countTimer = null;
                }
                // The countdown covers only what remains: a seek to 30000 ms on a 60000 ms track
                // starts it at 30000.
                CountDownTimer2 countTimer1 = new CountDownTimer2(durationMs - mediaPlayer.getCurrentPosition()) {

                    @Override
                    public void changeUI(int in) {
                        Message msg = new Message();
                        msg.what = MSG_TIME;
                        Bundle bundle = new Bundle();
                        bundle.putInt("timerDuring", in);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                };
                countTimer = countTimer1;
                countTimer.startCountTime();
                playButton.setImageResource(R.drawable.pause);
                //清屏
                clearCanvas();
                // Started after the clear, so dots up to the new position are posted right away.
                lrcThread.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Final teardown of the same drivers, plus bus unregistration so no more dots reach this
        // activity.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (lrcThread != null) {
            lrcThread.pauseLrcPlay();
        }
        if (countTimer != null) {
            countTimer.pauseCountTime();
        }
        if(playerHelper!=null){
            AudioPlayerManager.stopPlay();
        }
        BusProvider.getBusInstance().unregister(this);
        System.gc();
    }

    /**
     * Bus subscriber for dots from LrcPlayThread. It narrows the coordinates to short, treats a
     * getA() of zero as pen up and any other value as pen down, then draws through drawPoint.
     */
    @Subscribe
    public void getDotBean(DotBean dotBean) {
        ScenePoint point = new ScenePoint();
        point.x = (short) dotBean.getX();
        point.y = (short) dotBean.getY();
        if (dotBean.getA() == 0) {
            point.down = false;
        } else {
            point.down = true;
        }
        this.drawPoint(point);
    }


}
