/*
 * Frame layout that, once a media type is set, drops a numbered MediaView marker where the user
 * presses, records the press as a fraction of either its own size or the given picture size, and
 * posts the marker to the event bus on each press. onTouchEvent reads mediaType, picId, picWidth
 * and picHeight, so callers set them before touches arrive. The marker list is created lazily and
 * shared through getMediaViewList. After the first marker is created, later presses move that same
 * marker instead of adding another.
 */
package com.solteto.student.publicjob.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solteto.student.commom.AppConfig;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MediaFrameLayout extends FrameLayout {

    private Context context;
    /**
     * Set to false only when a press arrives while mediaType is NONE; read through isFinish.
     */
    private boolean finish;
    private int picWidth;
    private int picHeight;
    private List<MediaView> mediaViewList;
    private MediaView.MediaType mediaType = MediaView.MediaType.NONE;
    private String picId;
    /**
     * Once true, each later press repositions currentMediaView rather than creating a new marker.
     */
    private boolean viewAdded;
    private MediaView currentMediaView;

    public MediaFrameLayout(Context context) {
        super(context);
        this.context = context;
    }

    public MediaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MediaFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public List<MediaView> getMediaViewList() {
        return mediaViewList;
    }

    public void setMediaViewList(List<MediaView> mediaViewList) {
        this.mediaViewList = mediaViewList;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getpicHeight() {
        return picHeight;
    }

    public void setpicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public MediaView.MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaView.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public boolean isFinish() {
        return finish;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays false for NONE, so the layout declines the gesture and gets no further events from
        // it.
        boolean flag = false;
        if (mediaViewList == null) {
            // Created lazily with an initial capacity of 5, so a list set through setMediaViewList
            // is used as is.
            mediaViewList = new ArrayList<>(5);
        }
        if (mediaType == MediaView.MediaType.NONE) {
            this.finish = false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Fixed 110x110 pixel box whose left and top margins put its top-left corner
                    // at the touch point.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(110, 110);
                    layoutParams.setMargins((int) event.getX(), (int) event.getY(), 5, 5);
                    switch (mediaType) {
                        case VOICE_VIEW:
                            if (!viewAdded) {
                                // The list size becomes the marker's number, so the first marker
                                // gets 0 and its badge shows "1".
                                currentMediaView=new MediaView(context, mediaViewList.size(),MediaView.MediaType.VOICE_VIEW);
                                currentMediaView.setPicId(picId);
                                viewAdded = true;
                                addView(currentMediaView, layoutParams);
                                mediaViewList.add(currentMediaView);
                            }
                            break;
                        case VIDEO_VIEW:
                            if (!viewAdded) {
                                currentMediaView = new MediaView(context, mediaViewList.size(),MediaView.MediaType.VIDEO_VIEW);
                                currentMediaView.setPicId(picId);
                                viewAdded = true;
                                addView(currentMediaView, layoutParams);
                                mediaViewList.add(currentMediaView);
                            }
                            break;
                        default:
                            break;
                    }
                    // A picWidth of zero means no picture size was given, so the layout's own size
                    // is the reference. Example: a press at x=300 in a 600-pixel-wide layout gives
                    // picX 0.5, but with picWidth 1200 it gives 0.25.
                    if (picWidth == 0) {
                        //取屏幕宽高
                        currentMediaView.setPicX((float) (event.getX() / getWidth()));
                        currentMediaView.setPicY((float) (event.getY() / getHeight()));
                        LogUtils.e("ykl", "取屏幕宽高:" + getWidth() + "_" + getHeight());
                    } else {
                        //取答案图片宽高
                        currentMediaView.setPicX((float) (event.getX() / picWidth));
                        currentMediaView.setPicY((float) (event.getY() / picHeight));
                        LogUtils.e("ykl", "取画布宽高:" + picWidth + "_" + picHeight);
                    }
                    // viewAdded is already true for a marker created on this press, so it runs
                    // then too. Removing and re-adding applies the new margins, and the last list
                    // entry is replaced because the current marker is always the one added last.
                    if (viewAdded) {
                        removeView(currentMediaView);
                        mediaViewList.remove(mediaViewList.size() - 1);
                        addView(currentMediaView, layoutParams);
                        mediaViewList.add(currentMediaView);
                    }
                    // The action tag lets bus subscribers that receive the MediaView tell what
                    // kind of event it is.
                    currentMediaView.setAction(MediaView.MediaAction.CHANGE_RECORD_BTN);
                    BusProvider.getBusInstance().post(currentMediaView);
                    break;
                default:
                    break;
            }
            // Only non-NONE types reach here, and FrameLayout's own result decides whether the
            // gesture is kept.
            flag = super.onTouchEvent(event);
        }
        return flag;
    }

    /**
     * 通过imageLoader插入图片
     */
    public ImageView insertQuestionPhoto(String imagePath, ImageLoadingListener loadingListener) {
        // Adding at index 0 puts the photo first among the children, beneath any markers.
        // ImageLoader fills it asynchronously and reports to loadingListener.
        ImageView photoView = new ImageView(getContext());
        ImageLoader.getInstance().displayImage(imagePath, photoView, AppConfig.plainImageOptions, loadingListener);
        addView(photoView, 0);
        return photoView;
    }

}
