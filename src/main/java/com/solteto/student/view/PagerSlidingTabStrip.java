/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager registers a PageListener and builds
 * one tab view per adapter page in notifyDataSetChanged; clicking a tab selects its page. While
 * the pager scrolls, PageListener records the page and fraction in currentPosition and
 * currentPositionOffset, scrolls the strip to follow, and redraws. onDraw reads those two fields
 * to slide the indicator between tabs. Style setters store a value and then redraw, restyle the
 * existing tabs, or rebuild them; setViewPager must come before any rebuild, since the rebuild
 * reads the pager's adapter.
 */
package com.solteto.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（文字，或 TabIconProvider 给出的图标），选中页下方画指示条。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/** An adapter that shows icons instead of titles; -1 keeps the title. */
	public interface TabIconProvider {
		int getPageIconResId(int position);
	}

	/**
	 * Only child of the scroll view; its children are the tabs, and a child's index always equals
	 * its page index, which onDraw, scrollToChild and updateTabStyles rely on.
	 */
	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private View.OnClickListener tabClickListener;
	/**
	 * Page at the left edge of the current scroll; paired with currentPositionOffset, the fraction
	 * from 0 to 1 that the pager has moved toward the next page.
	 */
	private int currentPosition;
	private float currentPositionOffset;
	private final Paint rectPaint = new Paint();
	private final Paint dividerPaint = new Paint();
	/**
	 * Colours are packed ARGB ints, as taken by Paint.setColor and TextView.setTextColor.
	 */
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int textColor = 0xFF666666;
	private int selectedTextColor = 0xFF666666;
	/**
	 * When true, each tab gets zero width and weight 1, so all tabs share the strip's width
	 * equally; it is read only when tabs are built.
	 */
	private boolean shouldExpand;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int textSize;
	/**
	 * 0 means no background, and updateTabStyles then clears each tab's background.
	 */
	private int tabBackgroundResId;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stretches the container to at least the strip's width, which lets weighted tabs fill it
		// when shouldExpand is set.
		setFillViewport(true);
		// A ViewGroup skips onDraw unless this flag is cleared, and the indicator, underline and
		// dividers are all drawn there.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Defaults are converted from dp and sp once, here, so they follow the screen density; the
		// height setters below take pixels instead.
		indicatorHeight = dp(8);
		underlineHeight = dp(2);
		dividerPadding = dp(12);
		tabPadding = dp(24);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
		rectPaint.setAntiAlias(true);
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dp(1));
	}

	/**
	 * The cast truncates toward zero: 8 dp at density 1.5 gives 12 px, and 1 dp at density 1.5
	 * gives 1 px.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// The listener is added, not set, so other listeners on the pager keep receiving events;
		// each call to setViewPager adds another PageListener.
		pager.addOnPageChangeListener(new PageListener());
		// Read before the rebuild, so that updateTabStyles gives the selected tab the selected
		// text colour.
		currentPosition = pager.getCurrentItem();
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/** Clicks on the tabs after the first go to listener instead of switching pages. */
	public void setTabonClickListener(View.OnClickListener listener) {
		this.tabClickListener = listener;
	}

	/** Rebuilds the tabs from the pager's adapter. */
	public void notifyDataSetChanged() {
		// Old tabs are removed first because addTab inserts at index i, which must equal the page
		// index.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// An icon id above 0 gives an ImageButton; -1, 0, or an adapter without
			// TabIconProvider gives a text tab showing the page title.
			int icon = adapter instanceof TabIconProvider ? ((TabIconProvider) adapter).getPageIconResId(i) : -1;
			View tab;
			if (icon > 0) {
				ImageButton button = new ImageButton(getContext());
				button.setImageResource(icon);
				tab = button;
			} else {
				TextView text = new TextView(getContext());
				text.setText(adapter.getPageTitle(i));
				text.setGravity(Gravity.CENTER);
				text.setSingleLine();
				tab = text;
			}
			addTab(i, tab);
		}
		// Styles are applied only after all tabs exist, because updateTabStyles walks the
		// container's current children.
		updateTabStyles();
	}

	private void addTab(final int position, View tab) {
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tab 0 always switches pages; any other tab calls tabClickListener when one is
				// set, and the pager is then left where it is.
				if (position > 0 && tabClickListener != null) {
					tabClickListener.onClick(v);
				} else {
					pager.setCurrentItem(position);
				}
			}
		});
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		LinearLayout.LayoutParams params = shouldExpand
				? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		tabsContainer.addView(tab, position, params);
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View tab = tabsContainer.getChildAt(i);
			if (tabBackgroundResId != 0) {
				tab.setBackgroundResource(tabBackgroundResId);
			} else {
				tab.setBackgroundDrawable(null);
			}
			if (tab instanceof TextView) {
				TextView text = (TextView) tab;
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				text.setTextColor(i == currentPosition ? selectedTextColor : textColor);
			}
		}
	}

	/**
	 * Scrolls so the tab at position, shifted right by offset pixels, sits centred: target = tab
	 * left + offset - (strip width / 2 - tab width / 2). For example, a 200 px tab at left 400 in
	 * a 1000 px strip gives 400 - (500 - 100) = 0. A position with no tab does nothing.
	 */
	private void scrollToChild(int position, int offset) {
		View child = tabsContainer.getChildAt(position);
		if (child == null) {
			return;
		}
		int newScrollX = child.getLeft() + offset;
		// The first tab at rest (position 0, offset 0) skips centring and is scrolled to its own
		// left edge.
		if (position > 0 || offset > 0) {
			newScrollX -= getWidth() / 2 - child.getWidth() / 2;
		}
		scrollTo(newScrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = tabsContainer.getChildCount();
		// Nothing is drawn in the layout editor or while there are no tabs, since the steps below
		// need a tab at currentPosition.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();
		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Between pages, the indicator's edges are a linear blend of the two tabs' edges. At
		// offset 0.25, a tab spanning 0 to 200 and a next tab spanning 200 to 350 give left 0.75*0
		// + 0.25*200 = 50 and right 0.75*200 + 0.25*350 = 237.5.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
		rectPaint.setColor(underlineColor);
		// The underline spans the whole container, which can be wider than the visible strip, so
		// it scrolls with the tabs.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		dividerPaint.setColor(dividerColor);
		// One divider goes at the right edge of every tab but the last, inset dividerPadding from
		// the top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Stores the page and fraction for onDraw, then scrolls to the point that fraction
			// lies inside the tab; at 0.5 of a 200 px tab, that point is 100 px in.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Once scrolling settles, the strip re-centres on the selected page with no offset, so
			// it ends exactly on that tab.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// The selected text colour moves only here; onPageScrolled changes currentPosition but
			// does not restyle the tabs.
			currentPosition = position;
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/**
	 * Takes pixels, unlike the dp defaults set in the constructor.
	 */
	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	/**
	 * Tabs read shouldExpand only when they are built, so they are rebuilt if a pager is already
	 * set; otherwise the value waits for setViewPager.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		if (pager != null) {
			notifyDataSetChanged();
		}
	}

	/** Text size in pixels. */
	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		// Restyles the tabs that exist now; tabs built later pick up the value through
		// notifyDataSetChanged.
		updateTabStyles();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	/** Background resource of every tab; 0 for none. */
	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}
}
