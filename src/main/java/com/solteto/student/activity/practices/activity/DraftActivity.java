/*
 * Hosts a scratch pad: PaintView draws and keeps the drawn and undone paths, while this activity
 * gates the undo, redo and clear buttons with boolean flags and swaps their icons between two
 * drawable sets. A touch listener updates the flags after each finished stroke. Button clicks call
 * PaintView's undo, redo or removeAllPaint, then set the icons from its path counts.
 */
package com.solteto.student.activity.practices.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.common.view.PaintView;

public class DraftActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 画笔视图
	 */
	private PaintView paintView;

	/**
	 * 退出草稿板，redo，clean，undo视图ImageView
	 */
	private ImageView closeButton, redoButton, cleanButton, undoButton;

	/**
	 * 是否可undo、首笔、是否已有涂画、是否可redo标记量.
	 */
	private boolean canUndo = false;
	private boolean firstStroke = true;
	private boolean hasDrawing = false;
	private boolean canRedo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draft);

		bindViews();

		resetResourceConfiguration();
	}

	private void resetResourceConfiguration() {
		redoButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);

		// Returns false so PaintView still receives the event and draws; the listener only watches
		// ACTION_UP to update state once a stroke ends.
		paintView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						if (firstStroke) {
							updateButtonIcons(true, true, false);
							firstStroke = false;
						} else if (paintView.getDeletePathSize() != 0) {
							updateButtonIcons(true, true, true);
							canRedo = true;
						} else {
							updateButtonIcons(true, true, false);
							canRedo = false;
						}
						hasDrawing = true;
						canUndo = true;
						break;
				}
				return false;
			}
		});
	}

	/**
	 * true picks the *_dx drawable and false the *_wd one, for clean, undo and redo in that order.
	 */
	private void updateButtonIcons(boolean cleanEnabled, boolean undoEnabled, boolean redoEnabled) {
		if (cleanEnabled) {
			cleanButton.setImageResource(R.drawable.delete_dx);
		} else {
			cleanButton.setImageResource(R.drawable.delete_wd);
		}

		if (undoEnabled) {
			undoButton.setImageResource(R.drawable.back1_dx);
		} else {
			undoButton.setImageResource(R.drawable.back1_wd);
		}

		if (redoEnabled) {
			redoButton.setImageResource(R.drawable.backback_dx);
		} else {
			redoButton.setImageResource(R.drawable.backback_wd);
		}
	}

	private void bindViews() {
		paintView = (PaintView) findViewById(R.id.paint_layout);
		redoButton = (ImageView) findViewById(R.id.head_draft_reBack);
		closeButton = (ImageView) findViewById(R.id.activity_draft_back);
		cleanButton = (ImageView) findViewById(R.id.head_draft_clean);
		undoButton = (ImageView) findViewById(R.id.head_draft_back);

		// All three buttons start with their *_wd icons until the first stroke.
		updateButtonIcons(false, false, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_draft_back:// 退出画笔板
				finish();
				break;
			case R.id.head_draft_clean:
				// Clear does nothing until something has been drawn; after that it asks for
				// confirmation first.
				if (hasDrawing) {
					AlertDialog.Builder builder = new AlertDialog.Builder(DraftActivity.this);
					builder.setTitle("清空提示");
					builder.setMessage("您确定要清空所有吗？");

					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							paintView.removeAllPaint();
							dialog.cancel();
							// 退出所有允许redo、undo以及clean状态
							hasDrawing = false;
							canRedo = false;
							canUndo = false;

							updateButtonIcons(false, false, false);
						}
					});

					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

					Dialog dialog = builder.create();
					dialog.show();
				}
				break;
			case R.id.head_draft_back:// 回退
				if (canUndo) {
					paintView.undo();
					// With no saved paths left the undo icon turns off, though canUndo stays true.
					// Redo is enabled after any undo.
					if (paintView.getSavePathSize() == 0) {
						updateButtonIcons(true, false, true);
					} else {
						updateButtonIcons(true, true, true);
					}

					canRedo = true;
				}
				break;
			case R.id.head_draft_reBack:// 重做
				if (canRedo) {
					paintView.redo();
					// The redo icon turns off once getDeletePathSize() reaches 0; canRedo itself
					// is not cleared here.
					if (paintView.getDeletePathSize() == 0) {
						updateButtonIcons(true, true, false);
					} else {
						updateButtonIcons(true, true, true);
					}
				}
				break;
		}
	}

}
