/* Stand-in for the zhy circle menu view (not served by any registry): menu items (icon over text, with a red
 * note dot) set round a circle starting at the top; views declared inside it in XML sit in the middle. */
package com.zhy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items stay where onLayout places them. The zhy view turns its circle when it is dragged or
 * flung, but this stub has no touch handling.
 */
public class CircleMenuLayout extends ViewGroup {

	public interface OnMenuItemClickListener {
		void itemClick(View view, int pos);

		void itemCenterClick(View view);
	}

	private static final float ITEM_PART = 1 / 4f; // an item's side as a part of the circle's diameter

	private final List<View> mItems = new ArrayList<View>();
	private final List<View> mNotes = new ArrayList<View>();
	private OnMenuItemClickListener mOnMenuItemClickListener;

	public CircleMenuLayout(Context context) {
		super(context);
	}

	public CircleMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnMenuItemClickListener != null) {
						mOnMenuItemClickListener.itemCenterClick(v);
					}
				}
			});
		}
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	public void setMenuItemIconsAndTexts(int[] icons, String[] texts) {
		for (View item : mItems) {
			removeView(item);
		}
		mItems.clear();
		mNotes.clear();
		int count = Math.max(icons == null ? 0 : icons.length, texts == null ? 0 : texts.length);
		for (int i = 0; i < count; i++) {
			LinearLayout column = new LinearLayout(getContext());
			column.setOrientation(LinearLayout.VERTICAL);
			column.setGravity(Gravity.CENTER);
			if (icons != null && i < icons.length) {
				ImageView icon = new ImageView(getContext());
				icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				icon.setImageResource(icons[i]);
				column.addView(icon, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
			}
			if (texts != null && i < texts.length) {
				TextView text = new TextView(getContext());
				text.setGravity(Gravity.CENTER);
				text.setText(texts[i]);
				column.addView(text, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			FrameLayout item = new FrameLayout(getContext());
			item.addView(column, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(Color.RED);
			View note = new View(getContext());
			note.setBackground(dot);
			note.setVisibility(GONE);
			int dotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					getResources().getDisplayMetrics());
			item.addView(note, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
			final int pos = i;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnMenuItemClickListener != null) {
						mOnMenuItemClickListener.itemClick(v, pos);
					}
				}
			});
			addView(item);
			mItems.add(item);
			mNotes.add(note);
		}
	}

	/** Shows the red dot on the item at pos. */
	public void setNoteShow(int pos) {
		mNotes.get(pos).setVisibility(VISIBLE);
	}

	public void setNoteHide(int pos) {
		mNotes.get(pos).setVisibility(GONE);
	}

	private static int available(int measureSpec) {
		return MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(measureSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int diameter = Math.min(available(widthMeasureSpec), available(heightMeasureSpec));
		if (diameter == Integer.MAX_VALUE) {
			diameter = getResources().getDisplayMetrics().widthPixels;
		}
		setMeasuredDimension(resolveSize(diameter, widthMeasureSpec), resolveSize(diameter, heightMeasureSpec));
		diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
		int itemSpec = MeasureSpec.makeMeasureSpec((int) (diameter * ITEM_PART), MeasureSpec.EXACTLY);
		int centerSpec = MeasureSpec.makeMeasureSpec(diameter / 3, MeasureSpec.AT_MOST);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (mItems.contains(child)) {
				child.measure(itemSpec, itemSpec);
			} else {
				child.measure(centerSpec, centerSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, height = b - t;
		float radius = (Math.min(width, height) - Math.min(width, height) * ITEM_PART) / 2f;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			float cx = width / 2f, cy = height / 2f;
			int index = mItems.indexOf(child);
			if (index >= 0) {
				double angle = Math.toRadians(-90 + 360.0 * index / mItems.size());
				cx += radius * Math.cos(angle);
				cy += radius * Math.sin(angle);
			}
			int left = Math.round(cx - child.getMeasuredWidth() / 2f);
			int top = Math.round(cy - child.getMeasuredHeight() / 2f);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}
}
