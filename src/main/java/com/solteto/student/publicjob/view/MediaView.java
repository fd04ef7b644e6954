/*
 * Marker view that shows a small red circular badge with its number plus one, followed by a 30dp
 * icon. It also carries the marker's data for other code: media type, relative position, picture
 * id, local path, URL, a route flag and an action tag. The badge text is read from number only
 * once, in the constructor, so the three-argument constructor is the way to set the number that is
 * shown.
 */
package com.solteto.student.publicjob.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.utils.ColorUtils;

public class MediaView extends LinearLayout {
    private String picId;
    private TextView textView;
    private ImageView imageView;
    /**
     * Public field that is also reachable through isRoute and setIsRoute.
     */
    public boolean route;
    private float picX;
    private float picY;
    private MediaType mediaType;
    private int number;
    private MediaAction action;
    private String mediaPath;
    private String mediaURL;

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getTextView() {
        // Making the badge visible is a side effect of this getter.
        textView.setVisibility(VISIBLE);
        return textView;
    }

    private void initImageView(Context context) {
        //设置图标
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // dip2px converts the 30dp square into pixels for this device's density.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ColorUtils.dip2px(context, 30), ColorUtils.dip2px(context, 30));
        addView(imageView, layoutParams2);
    }

    private void initTextView(Context context) {
        textView=new TextView(context);
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_note_red));
        // number + 1 is added as an int before it is joined to the empty string, so number 0 gives
        // "1", not "01".
        textView.setText(number + 1 + "");
        textView.setTextSize(8);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.white));
        // The badge is a 10dp square drawn over the circle_note_red background.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ColorUtils.dip2px(context, 10), ColorUtils.dip2px(context, 10));
        addView(textView, layoutParams2);
    }

    /**
     * Replaces only the field; the badge already added as a child stays in the layout.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public void setMediaURL(String mediaURL) {
        this.mediaURL = mediaURL;
    }

    public float getPicX() {
        return picX;
    }

    public void setPicX(float picX) {
        this.picX = picX;
    }

    public float getPicY() {
        return picY;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isRoute() {
        return route;
    }

    public void setIsRoute(boolean isRoute) {
        route = isRoute;
    }

    public void setPicY(float picY) {
        this.picY = picY;
    }

    public MediaAction getAction() {
        return action;
    }

    public void setAction(MediaAction action) {
        this.action = action;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Changing the number later does not update the badge text that is already set.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public String getMediaPaht() {
        return mediaPath;
    }

    public void setMediaPaht(String mediaPaht) {
        this.mediaPath = mediaPaht;
    }

    /**
     * Leaves number at 0 and mediaType null, so the badge shows "1".
     */
    public MediaView(Context context) {
        super(context);
        initTextView(context);
        initImageView(context);
    }

    public MediaView(Context context, int number, MediaType mediaType) {
        super(context);
        this.number = number;
        this.mediaType = mediaType;
        // The badge is added before the icon, so it comes first in the layout.
        initTextView(context);
        initImageView(context);
    }

    @Override
    public String toString() {
        return "MediaView{" +
                "number=" + number +
                ", mediaType=" + mediaType +
                ", mediaPaht='" + mediaPath + '\'' +
                ", mediaURL='" + mediaURL + '\'' +
                ", isRoute=" + route +
                ", picId='" + picId + '\'' +
                ", action=" + action +
                ", picX=" + picX +
                ", picY=" + picY +
                '}';
    }

    /**
     * NONE is the value MediaFrameLayout treats as "do not place markers".
     */
    public enum MediaType {
        VIDEO_VIEW, VOICE_VIEW, NONE
    }

    ;

    /**
     * Tag that MediaFrameLayout sets to CHANGE_RECORD_BTN before posting a marker.
     */
    public enum MediaAction {
        CHANGE_RECORD_BTN, MEDIA_VIEW_DELETED
    }

    ;
}
