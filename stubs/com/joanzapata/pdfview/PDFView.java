/* Stand-in for the joanzapata PDF view library (not served by any registry): shows one page at a time through
 * the platform's PdfRenderer, fitted to the view; a tap on the right half turns to the next page, on the left
 * half to the previous one. Pages count from 1. */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {

	private ParcelFileDescriptor mFile;
	private PdfRenderer mRenderer;
	private int mPageCount;
	private int mCurrentPage; // from 0
	private Bitmap mPageBitmap; // the current page, drawn for the current size
	private OnPageChangeListener mOnPageChangeListener;

	public PDFView(Context context) {
		super(context);
	}

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	public class Configurator {
		private final File file;
		private int defaultPage = 1;
		private OnLoadCompleteListener onLoadCompleteListener;
		private OnPageChangeListener onPageChangeListener;

		private Configurator(File file) {
			this.file = file;
		}

		public Configurator defaultPage(int page) {
			defaultPage = page;
			return this;
		}

		public Configurator onLoad(OnLoadCompleteListener listener) {
			onLoadCompleteListener = listener;
			return this;
		}

		public Configurator onPageChange(OnPageChangeListener listener) {
			onPageChangeListener = listener;
			return this;
		}

		public void load() {
			PDFView.this.load(file, defaultPage, onLoadCompleteListener, onPageChangeListener);
		}
	}

	private void load(File file, int defaultPage, OnLoadCompleteListener onLoad, OnPageChangeListener onPageChange) {
		recycle();
		mOnPageChangeListener = onPageChange;
		try {
			mFile = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			mRenderer = new PdfRenderer(mFile);
			mPageCount = mRenderer.getPageCount();
		} catch (IOException | RuntimeException | LinkageError e) {
			// not a readable PDF, or no native renderer: nothing to show
			Log.w("PDFView", "cannot open " + file, e);
			recycle();
		}
		if (onLoad != null) {
			// Called at once on the calling thread, before any page is drawn. The library decodes
			// the file in a background task and reports when that task ends.
			onLoad.loadComplete(mPageCount);
		}
		if (mPageCount > 0) {
			showPage(Math.max(1, Math.min(defaultPage, mPageCount)) - 1);
		}
	}

	private void showPage(int index) {
		mCurrentPage = index;
		mPageBitmap = null;
		invalidate();
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageChanged(index + 1, mPageCount);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mPageBitmap = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mRenderer == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		if (mPageBitmap == null) {
			PdfRenderer.Page page = mRenderer.openPage(mCurrentPage);
			float scale = Math.min((float) getWidth() / page.getWidth(), (float) getHeight() / page.getHeight());
			mPageBitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)),
					Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
			mPageBitmap.eraseColor(Color.WHITE);
			page.render(mPageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			page.close();
		}
		canvas.drawBitmap(mPageBitmap, (getWidth() - mPageBitmap.getWidth()) / 2f,
				(getHeight() - mPageBitmap.getHeight()) / 2f, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mPageCount == 0) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			int next = mCurrentPage + (event.getX() < getWidth() / 2f ? -1 : 1);
			if (next >= 0 && next < mPageCount) {
				showPage(next);
			}
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		recycle();
	}

	private void recycle() {
		if (mRenderer != null) {
			mRenderer.close();
			mRenderer = null;
		}
		if (mFile != null) {
			try {
				mFile.close();
			} catch (IOException ignored) {
			}
			mFile = null;
		}
		mPageCount = 0;
		mPageBitmap = null;
	}
}
