/*
 * Shows one homework page as a zoomable, pannable image with tappable voice and video markers.
 * onCreate reads the page entity from the arguments, and onViewCreated loads its image
 * asynchronously. Only when the bitmap arrives does it build the GraffitiView, attach the touch
 * listener and add the markers, in that order, because the last two dereference graffitiView.
 * Touches pan or pinch-zoom the image, treat a release as a tap that selects a marker and plays
 * its media, and lock or unlock the host activity's ViewPager so page swipes and zoom gestures do
 * not fight.
 */
package com.solteto.student.publicjob;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import net2.StringUtils;

import callback.RequestCallback;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cn.hzw.graffiti.GraffitiListener;
import cn.hzw.graffiti.GraffitiView;
import cn.hzw.graffiti.GraffitiText;

import com.solteto.student.R;
import com.solteto.student.common.view.HackyViewPager;
import com.solteto.student.easemob.hxchat.utils.DraftUtils;
import com.solteto.student.liveplayer.MediaPlayForHlsActivity;
import com.solteto.student.publicjob.view.MediaFrameLayout;
import com.solteto.student.publicjob.view.MediaView;
import com.solteto.student.utils.NetworkFileUtils;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.StopAwareMediaPlayer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;

/**
 * 作业批改页面，涂鸦+媒体
 */
public class JobDetailsShowFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Page entity taken from the arguments; its image URLs and ImgResource list drive all loading.
     * onViewCreated dereferences it, so the fragment must be built through newInstance.
     */
    private JobDetailsJson.ResultsEntity.SourceEntity source;
    private GraffitiView graffitiView;
    private String sourceTag;
    /**
     * onButtonPressed forwards to this only while it is non-null; onDetach clears it.
     */
    private OnFragmentInteractionListener listener;
    /**
     * Shared by both video paths: it is shown before a download starts and dismissed in both the
     * success and failure callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Parent layout that receives the GraffitiView once the image has loaded.
     */
    private MediaFrameLayout mediaContainer;
    /**
     * Assigned inline in initGraffitiView. handleTouchSelect calls it directly so taps reuse the
     * same selection and playback logic.
     */
    GraffitiListener graffitiListener;
    /**
     * Remembers which text's voice is playing, so a second tap on the same marker can be told
     * apart from a tap on a different one.
     */
    private GraffitiText selectedText;
    /**
     * Becomes true in setupTouchListener; until then the touch listener returns false and ignores
     * events.
     */
    private boolean touchEnabled = false;
    // 触摸事件相关变量
    private float lastDownX;
    private float lastDownY;
    /**
     * Screen (raw) coordinates of ACTION_DOWN; checkLongPress compares against these, not the view
     * coordinates.
     */
    private float rawDownX;
    private float rawDownY;
    /**
     * Counted by hand: 1 on down, plus or minus one on each extra finger down or up, 0 on up or
     * cancel. Two or more switches ACTION_MOVE from panning to zooming.
     */
    private int pointerCount;
    /**
     * Never assigned in this class, so it stays 0 and any change in finger spacing passes the zoom
     * threshold.
     */
    private int scaleSlop;
    private long downTime;
    /**
     * startScale and startSpacing are captured when the second finger lands; each zoom step is
     * computed relative to them rather than to the previous step.
     */
    private float startScale;
    private float startSpacing;
    private float currentSpacing;
    /**
     * Image-space point under the fingers' midpoint, from toX/toY. Zooming re-translates so this
     * point stays under midX/midY.
     */
    private float pivotX;
    private float pivotY;
    /**
     * Midpoint in view coordinates at the moment the second finger lands; it is not updated while
     * the fingers move.
     */
    private float midX;
    private float midY;
    /**
     * Last pointer position seen during a pan; each move event translates by the distance from it.
     */
    private float touchX;
    private float touchY;
    /**
     * The host activity's pager. It is set in onAttach and looked up again lazily in onTouch if
     * still null.
     */
    private HackyViewPager viewPager;

    // 状态标志
    private boolean longPressShown;

    public JobDetailsShowFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment JobDetailsShowFragment.
     */
    public static JobDetailsShowFragment newInstance(JobDetailsJson.ResultsEntity.SourceEntity param1, String param2) {
        // Passes the entity as a Serializable argument so it is restored along with the fragment's
        // arguments.
        JobDetailsShowFragment fragment = new JobDetailsShowFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, source stays null.
            source = (JobDetailsJson.ResultsEntity.SourceEntity) getArguments().getSerializable(ARG_PARAM1);
            sourceTag = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Refreshed from graffitiView at the start of every touch event, so it always starts from the
     * view's actual scale.
     */
    private float currentScale = 1f;
    // 缩放限制
    private final float MAX_SCALE = 3.5f;
    private final float MIN_SCALE = 0.25f;
    private final int LONG_PRESS_SLOP = 40;
    // 翻页功能相关变量
    private boolean pagerLockedByZoom = false;

    private boolean viewReady = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("sx",getActivity()+"onCreateView");
        return inflater.inflate(R.layout.fragment_job_details_show, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created per view; both video download paths use it.
        progressDialog = new ProgressDialog(getActivity());
        mediaContainer = (MediaFrameLayout) view.findViewById(R.id.lineWindow);
        // Prefers the corrected image URL and falls back to the original when the corrected one is
        // empty. Loading is asynchronous and reports through the listener below.
        ImageLoader.getInstance().loadImage(
                StringUtils.isEmpty(source.getCorrect_img_url()) ? source.getImg_url() : source.getCorrect_img_url(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The load may finish after the fragment has detached. In that case
                        // nothing is built.
                        if (getActivity() != null) {
                            if (loadedImage != null) {
                                initGraffitiView(loadedImage);
                                setupTouchListener();
                                // Passes the bitmap's pixel size so the fractional marker
                                // locations map onto bitmap coordinates.
                                addMediaViews(loadedImage.getWidth(), loadedImage.getHeight());
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                }
        );
    }

    /**
     * For each attached resource, it builds a MediaView and pushes a matching marker onto
     * graffitiView's text stack with the same URL and id. It also sets graffitiView's media type
     * from the resource type, so the last handled resource decides that type.
     */
    private void addMediaViews(float imgMediaWidth, float imgMediaHeight){
        MediaView mediaView;
        // Stops early if the fragment loses its context partway through.
        for (int i = 0; i < source.getImgResource().size()&&getContext()!=null; i++) {
            JobDetailsJson.ResultsEntity.SourceEntity.ImgResourceEntity imgResourceEntity  = source.getImgResource().get(i);
            mediaView = new MediaView(getContext());
            // A rank of "0" or an empty rank hides the label.
            if ("0".equals(imgResourceEntity.getRank())||StringUtils.isEmpty(imgResourceEntity.getRank())){
                mediaView.getTextView().setVisibility(View.INVISIBLE);
            }else {
                mediaView.getTextView().setText(imgResourceEntity.getRank());
            }
            // Only types "2", "3" and "4" get a marker. Any other type hits continue, but i still
            // advances, so setNumber keeps the original list index.
            switch (imgResourceEntity.getType()) {
                case "2":
                    mediaView.setMediaType(MediaView.MediaType.VOICE_VIEW);
                    mediaView.getImageView().setImageResource(R.drawable.voice_homework);
                    graffitiView.setMediaType(GraffitiView.b);
                    // When present, ady_url replaces the playback URL outright.
                    if(!StringUtils.isEmpty(imgResourceEntity.getAdy_url())){
                        imgResourceEntity.setOriginal_url(imgResourceEntity.getAdy_url());
                    }
                    break;
                case "3":
                    mediaView.setMediaType(MediaView.MediaType.VIDEO_VIEW);
                    mediaView.getImageView().setImageResource(R.drawable.ic_video);
                    graffitiView.setMediaType(GraffitiView.a);
                    if(!StringUtils.isEmpty(imgResourceEntity.getAdy_url())){
                        // Type "3" URLs are comma pairs, and only the part before the first comma
                        // is swapped for ady_url. For example, "a.mp3,b.txt" with ady_url "c.mp3"
                        // becomes "c.mp3,b.txt". String.replace swaps every occurrence of that
                        // prefix text.
                        imgResourceEntity.setOriginal_url(imgResourceEntity.getOriginal_url().
                                replace(imgResourceEntity.getOriginal_url().substring(0,imgResourceEntity.getOriginal_url().indexOf(",")),
                                        imgResourceEntity.getAdy_url()));
                    }
                    break;
                case "4":
                    mediaView.setMediaType(MediaView.MediaType.VIDEO_VIEW);
                    mediaView.getImageView().setImageResource(R.drawable.ic_video);
                    graffitiView.setMediaType(GraffitiView.a);
                    if(!StringUtils.isEmpty(imgResourceEntity.getAdy_url())){
                        imgResourceEntity.setOriginal_url(imgResourceEntity.getAdy_url());
                    }
                    break;
                default:
                    continue;
            }
            // location_info holds "x_y" fractions of the image size. For example, "0.5_0.25" on an
            // 800x600 bitmap gives (400, 150).
            String [] positions = imgResourceEntity.getLocation_info().split("_");
            graffitiView.createText(null, Float.parseFloat(positions[0]) * imgMediaWidth, Float.parseFloat(positions[1]) * imgMediaHeight);
            graffitiView.invalidate();
            graffitiView.setFinish(true);
            mediaView.setMediaURL(imgResourceEntity.getOriginal_url());
            mediaView.setPicId(imgResourceEntity.getId());
            // Takes the last element of the text stack, which assumes createText has just appended
            // the new marker. This lets a later selection find the URL and id to play.
            graffitiView.getmTextStack().get(graffitiView.getmTextStack().size() - 1).setMediaURL(imgResourceEntity.getOriginal_url());
            graffitiView.getmTextStack().get(graffitiView.getmTextStack().size() - 1).setPicId(imgResourceEntity.getId());
            mediaView.setPicX(Float.parseFloat(positions[0]) * imgMediaWidth);
            mediaView.setPicY(Float.parseFloat(positions[1]) * imgMediaHeight);
            mediaView.setNumber(i);
            // The click dispatch mirrors playSelectedMedia: voice plays in place, while video
            // opens a player activity.
            mediaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (((MediaView)v).getMediaType()) {
                        case VOICE_VIEW:
                            // Casts the voice icon's drawable to AnimationDrawable. The animation
                            // runs during playback, and both completion and an external stop
                            // return it to frame 0 on the UI thread.
                            final AnimationDrawable voiceAnimation = (AnimationDrawable) (((MediaView)v).getImageView()).getDrawable();
                            voiceAnimation.start();
                            com.solteto.student.utils.AudioPlayerManager.getInstance().startPlay2(
                                    ((MediaView)v).getMediaURL(), new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        voiceAnimation.stop();
                                                        voiceAnimation.selectDrawable(0);
                                                    }
                                                });
                                            }
                                        }
                                    }, new StopAwareMediaPlayer.StopListener() {
                                        @Override
                                        public void stopListener() {
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        voiceAnimation.stop();
                                                        voiceAnimation.selectDrawable(0);
                                                    }
                                                });
                                            }
                                        }
                                    }
                            );
                            break;
                        case VIDEO_VIEW:
                            // Timestamp-named local path where the downloaded text part of a
                            // comma-pair video is saved.
                            final String path = DraftUtils.getAudioSavePath(System.currentTimeMillis(), ".txt");
                            String lsName = ((MediaView)v).getMediaURL();
                            // "first,second" URLs download the second part to path, then open
                            // VideoPlayActivity with the first part as the audio path and the
                            // local file. A URL without a comma goes straight to the HLS player.
                            if (lsName.contains(",")) {
                                final String[] sourcePaths = lsName.split(",");
                                progressDialog.setMessage("正在加载视频..");
                                progressDialog.show();
                                NetworkFileUtils.downLoadWeiKe(sourcePaths[1], path,
                                        new RequestCallback<File>() {
                                            @Override
                                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                                progressDialog.dismiss();
                                                // The download can outlive the fragment, so the
                                                // activity launch is skipped once the context is
                                                // gone.
                                                if (getContext() != null) {
                                                    Intent intent = new Intent(
                                                            getContext(),
                                                            VideoPlayActivity.class);
                                                    intent.putExtra("audioFilePath", sourcePaths[0]);
                                                    intent.putExtra("txtFilePath", path);
                                                    getContext().startActivity(intent);
                                                }
                                            }

                                            @Override
                                            public void onFailure(HttpException error, String msg) {
                                                // On failure the dialog closes and the error is only
                                                // logged; no player opens.
                                                progressDialog.dismiss();
                                                LogUtils.e("ykl", error.getExceptionCode() + msg);
                                            }
                                        });
                            } else {
                                Intent intent = new Intent(getActivity(), MediaPlayForHlsActivity.class);
                                intent.putExtra("mediaPath", lsName);
                                startActivity(intent);
                            }
                            break;
                    }
                }
            });
        }
    }

    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so nothing is forwarded after detach.
        listener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Wraps the bitmap in a GraffitiView and stores the listener in graffitiListener for reuse by
     * handleTouchSelect. Of the callbacks, only onSelectedText has behaviour.
     */
    private void initGraffitiView(Bitmap bm) {
        graffitiView = new GraffitiView(getActivity(), bm,
                null, false, graffitiListener = new GraffitiListener() {
            @Override
            public void onSaved(Bitmap mBitmap, Bitmap bitmapEraser) {
            }

            @Override
            public void onError(int i, String msg) {
            }

            @Override
            public void onReady() {

            }

            @Override
            public void onSelectedText(boolean iSelected) {
                // For GraffitiView.b markers, tapping the text that is already playing calls
                // stopPlay and then plays it again; any other text is remembered and then played
                // with starPlay. GraffitiView.a markers just play. Deselecting calls stopPlay.
                if (iSelected) {
                    if (GraffitiView.b == graffitiView.getmSelectedText().getMediaType()) {
                        if (graffitiView.isPlaying() && selectedText == graffitiView.getmSelectedText()) {
                            graffitiView.stopPlay();
                            playSelectedMedia();
                        } else {
                            selectedText = graffitiView.getmSelectedText();
                            playSelectedMedia();
                            graffitiView.starPlay();
                        }
                    }else if (GraffitiView.a == graffitiView.getmSelectedText().getMediaType()) {
                        // 处理视频类型
                        playSelectedMedia();
                    }
                } else {
                    graffitiView.stopPlay();
                }
            }

            @Override
            public void onEditText(boolean isAdd, String initText) {

            }

        });
        // The view fills the container, and touch handling is attached to it afterwards.
        mediaContainer.addView(graffitiView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Plays the currently selected text, so callers must have set a selection first. Type 1
     * follows the same comma-pair and HLS branching as the video click handler, and type 2 streams
     * the voice URL.
     */
    private void playSelectedMedia() {
        switch (graffitiView.getmSelectedText().getMediaType()){
            case 1: // 视频
                String lsName = graffitiView.getmSelectedText().getMediaURL();
                // A plain URL goes to the HLS player; a comma pair first downloads its second
                // part.
                if (!lsName.contains(",")){
                    Intent intent = new Intent(getActivity(), MediaPlayForHlsActivity.class);
                    intent.putExtra("mediaPath", lsName);
                    startActivity(intent);
                }else {
                    final String path = DraftUtils.getAudioSavePath(System.currentTimeMillis(), ".txt");
                    final String[] sourcePaths = graffitiView.getmSelectedText().getMediaURL().split(",");
                    progressDialog.setMessage("正在加载视频..");
                    progressDialog.show();
                    NetworkFileUtils.downLoadWeiKe(sourcePaths[1], path,
                            new RequestCallback<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    progressDialog.dismiss();
                                    if (getContext() != null) {
                                        Intent intent = new Intent(
                                                getContext(),
                                                VideoPlayActivity.class);
                                        intent.putExtra("audioFilePath", sourcePaths[0]);
                                        intent.putExtra("txtFilePath", path);
                                        getContext().startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    progressDialog.dismiss();
                                    LogUtils.e("ykl", error.getExceptionCode() + msg);
                                }
                            });
                }
                break;
            case 2: // 语音
                // Both playback end and an external stop call graffitiView.stopPlay on the UI
                // thread, so the view's playing state clears either way.
                com.solteto.student.utils.AudioPlayerManager.getInstance().startPlay2(
                        graffitiView.getmSelectedText().getMediaURL(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            graffitiView.stopPlay();
                                        }
                                    });
                                }
                            }
                        }, new StopAwareMediaPlayer.StopListener() {
                            @Override
                            public void stopListener() {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            graffitiView.stopPlay();
                                        }
                                    });
                                }
                            }
                        }
                );
                break;
        }
    }

    /**
     * Enables touches and installs the one listener that handles panning, pinch zoom and tap
     * selection.
     */
    private void setupTouchListener() {
        touchEnabled = true;
        graffitiView.setOnTouchListener(new View.OnTouchListener() {
            // Set when a second finger lands. The first single-finger move afterwards only
            // re-anchors touchX/touchY, so lifting a finger does not make the image jump.
            boolean skipMove = false;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Log.d("sx",getActivity()+"onTouch");
                if (!touchEnabled) {
                    return false;
                }

                currentScale = graffitiView.getScale();

                // Masking drops the pointer index so multi-touch actions match the cases below.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        pointerCount = 1;
                        touchX = event.getX();
                        touchY = event.getY();
                        lastDownX = touchX;
                        lastDownY = touchY;
                        rawDownX = event.getRawX();
                        rawDownY = event.getRawY();
                        downTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Release and cancel are both treated as a tap; handleTouchSelect decides
                        // from the distance whether it really was one.
                        pointerCount = 0;
                        handleTouchSelect(event.getX(), event.getY());
                    break;

                    case MotionEvent.ACTION_POINTER_UP:
                        pointerCount = pointerCount - 1;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        pointerCount = pointerCount + 1;
                        // Captures the zoom baseline from pointers 0 and 1 only.
                        startScale = graffitiView.getScale();
                        // 计算两点间距
                        startSpacing = spacing(event);
                        // 计算两点的中点
                        midX = (event.getX(0) + event.getX(1)) / 2;
                        midY = (event.getY(0) + event.getY(1)) / 2;
                        pivotX = graffitiView.toX(midX);
                        pivotY = graffitiView.toY(midY);
                        skipMove = true;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (pointerCount < 2) {
                            if(skipMove) {
                                skipMove = false;
                                touchX = event.getX();
                                touchY = event.getY();
                                return true;
                            }
                            // Pans by the distance moved since the last event.
                            float deltaX = event.getX() - touchX;
                            float deltaY = event.getY() - touchY;
                            float oldTransx = graffitiView.getTransX();
                            graffitiView.setTrans(graffitiView.getTransX() + deltaX, graffitiView.getTransY() + deltaY);
                            touchX = event.getX();
                            touchY = event.getY();
                            // A horizontal move that shifted transX by less than a pixel means the
                            // image did not follow the finger. The pager is then unlocked so the
                            // swipe can change page.
                            if (Math.abs(deltaX) > 0 && (Math.abs(graffitiView.getTransX() - oldTransx) < 1)) {
                                if (viewPager == null) {
                                    viewPager = ((JobDetailsShowActivity) getActivity()).viewPager;
                                }
                                if (viewPager != null) {
                                    viewPager.setLocked(false);
                                }
                            } else {
                                if (viewPager == null) {
                                    viewPager = ((JobDetailsShowActivity) getActivity()).viewPager;
                                }
                                // Otherwise the pager is re-locked, but only after a zoom has
                                // locked it once.
                                if (viewPager != null && pagerLockedByZoom) {
                                    viewPager.setLocked(true);
                                }
                            }
                        // 多指触摸 - 缩放操作
                        } else {
                            // Two or more fingers lock the pager so the pinch cannot turn the
                            // page.
                            pagerLockedByZoom = true;
                            if (viewPager == null) {
                                viewPager = ((JobDetailsShowActivity) getActivity()).viewPager;
                            }
                            if (viewPager != null) {
                                viewPager.setLocked(true);
                            }
                            currentSpacing = spacing(event);
                            if (Math.abs(currentSpacing - startSpacing) >= scaleSlop) {
                                // For example, startScale 1.0 with spacing going from 200 to 300
                                // px gives a ratio of 1.5 and a scale of 1.5.
                                float ratio = currentSpacing / startSpacing;
                                currentScale = startScale * ratio;

                                // 限制缩放范围
                                if (currentScale > MAX_SCALE)
                                    currentScale = MAX_SCALE;
                                if (currentScale < MIN_SCALE)
                                    currentScale = MIN_SCALE;

                                graffitiView.setScale(currentScale);
                                // 保持缩放中心点不变
                                float trnx = graffitiView.toTransX(midX, pivotX);
                                float trny = graffitiView.toTransY(midY, pivotY);
                                graffitiView.setTrans(trnx, trny);
                            }
                        }
                        break;
                }

                // Every event is consumed, so the view's own touch handling does not run.
                return true;
            }
        });
    }

    /**
     * Fires when more than 600 ms have passed since downTime and the given point is within 50 px
     * of the raw down position on both axes, so callers must pass screen coordinates. Moving
     * farther re-anchors lastDownX/lastDownY and restarts the timer.
     */
    private void checkLongPress(float x, float y) {
        Log.d("长1按", "时" + (System.currentTimeMillis() - downTime)+"x"+x+"y"+y);
        if (System.currentTimeMillis() - downTime > 600L) {
            if (Math.abs(x - rawDownX) < 50.0f && Math.abs(y - rawDownY) < 50.0f) {
                if (!longPressShown) {
                    longPressShown = true;
                    new AlertDialog.Builder(getActivity())
                            .setMessage("长按事件?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    longPressShown = false;
                                }
                            }).show();
                    Log.e("长1按", "时" + (System.currentTimeMillis() - downTime)+"x"+x+"y"+y);
                }
            } else {
                lastDownX = x;
                lastDownY = y;
                downTime = System.currentTimeMillis();
                Log.w("长1按", "时" + (System.currentTimeMillis() - downTime)+"x"+x+"y"+y);
            }
        }
    }

    /**
     * 计算两点之间的距离
     */
    private float spacing(MotionEvent event) {
        // Needs at least two pointers. For example, (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * 处理触摸选择
     */
    private void handleTouchSelect(float touchX, float touchY) {
        // Hit tests map the tap into image space with toX/toY and the rotation. With media type 0,
        // the first text hit becomes the selection and the listener is told. Otherwise the tap
        // must stay within 40 px of the down point (1600 = 40²): a hit only updates e and f, while
        // a miss clears the selection if there is one or else creates a new text at the tap.
        boolean hasTxt = false;
        if (graffitiView.getMediaType() == 0) {
            for (GraffitiText txt : (graffitiView.getmTextStack())) {
                if (txt.isInIt(graffitiView.getRotateDegree(), graffitiView.toX(touchX), graffitiView.toY(touchY))) {
                    hasTxt = true;
                    graffitiView.setmSelectedText(txt);
                    float[] xy = txt.getXy(graffitiView.getRotateDegree());
                    graffitiView.e = xy[0];
                    graffitiView.f = xy[1];
                    graffitiListener.onSelectedText(true);
                    break;
                }
            }
            if (hasTxt) graffitiView.invalidate();
        } else {
            // For example, a release 30 px right and 30 px down from the press gives 1800, so it
            // is not a tap.
            if (Math.pow(touchX - lastDownX, 2) + Math.pow(touchY - lastDownY, 2) > 1600)
                return;
            for (GraffitiText txt : (graffitiView.getmTextStack())) {
                if (txt.isInIt(graffitiView.getRotateDegree(), graffitiView.toX(touchX), graffitiView.toY(touchY))) {
                    hasTxt = true;
                    float[] xy = txt.getXy(graffitiView.getRotateDegree());
                    graffitiView.e = xy[0];
                    graffitiView.f = xy[1];
                    break;
                }
            }
            if (!hasTxt) {
                if (graffitiView.getmSelectedText() != null) {
                    graffitiView.setmSelectedText(null);
                    graffitiListener.onSelectedText(false);
                } else {
                    graffitiView.createText(null, graffitiView.toX(touchX), graffitiView.toY(touchY));
                }
            }
            graffitiView.invalidate();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("sx",activity+"onAttach");
        // Casts the host to JobDetailsShowActivity, so this fragment can only be attached to that
        // activity.
        viewPager = ((JobDetailsShowActivity) activity).viewPager;
    }
}
