package com.solteto.student.schedule;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solteto.student.commom.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewHolder {
	private int position;
	private final SparseArray<View> views;// 存储本个item的所有view
	private View rootView;

	/**
	 * 取得一个ViewHolder的工厂
	 * 
	 * @param context
	 * @param convertView
	 *            当前view
	 * @param parentViewGroup
	 *            当前view的parentViewGroup
	 * @param layoutId
	 * @param position
	 *            本个view在listview中的位置
	 * @return 该item的ViewHolder
	 */
	public static ViewHolder getViewHolder(Context context,View convertView,ViewGroup parentViewGroup,int layoutId,int position){
		// With no recycled view, a new holder is inflated. Otherwise the holder stored in the
		// view's tag is reused and keeps the position it was created with, so getPosition may not
		// match the row now shown.
		if (convertView == null) {
			return new ViewHolder(context, parentViewGroup,layoutId, position);
		}
		
		// convertView must come from getConvertView of this class, or the cast fails or yields
		// null.
		return (ViewHolder) convertView.getTag();
	}
	
	/**
	 * 私有构造函数
	 * 
	 * @param context
	 * @param parentViewGroup
	 * @param layoutId
	 * @param position
	 */
	private ViewHolder(Context context, ViewGroup parentViewGroup,int layoutId, int position) {
		this.position = position;
		this.views = new SparseArray<View>();

		// With attachToRoot false, the parent's layout params are applied but the view is not
		// added; the adapter returns it for the list to attach.
		rootView = LayoutInflater.from(context).inflate(layoutId, parentViewGroup, false);
		rootView.setTag(this);
	}

	/**
	 * Returns the view with the given id from {@link #views}, looking it up and caching it if not already added.
	 * 
	 * @param viewId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {

		View view = views.get(viewId);
		// An id that is not found is stored as null and searched again on each later call.
		if (view == null) {
			view = rootView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * ViewHolder对应的convertView
	 * 
	 * @return
	 */
	public View getConvertView() {
		return rootView;
	}
	
	/**
	 * 设置文本值
	 * 
	 * @param viewId
	 * @param text
	 * @return
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		// Setting text always makes the view visible again, undoing any earlier hide.
		view.setVisibility(View.VISIBLE);
		view.setText(text);
		return this;
	}

	/**
	 * 设置图片资源，资源来自与drawable或者mipmap
	 * 
	 * @param viewId
	 * @param drawableId
	 * @return
	 */
	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	/**
	 * 设置位图资源
	 * 
	 * @param viewId
	 * @param bm
	 * @return
	 */
	public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	/**
	 * 设置位图资源来自于URL地址，使用universal-image-loader缓存加载图片
	 * 
	 * @param viewId
	 * @param url
	 * @return
	 */
	public ViewHolder setImageByUrl(int viewId, String url) {
		ImageLoader.getInstance().displayImage(url, (ImageView) getView(viewId), AppConfig.avatarImageOptions);
		return this;
	}

	/**
	 * Behaves the same as getViewHolder.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            return (ViewHolder) convertView.getTag();
        }
    }
	
	/**
	 * 返回position
	 * @return
	 */
	public int getPosition() {
        return position;
    }
	
}
