/*
 * Builds a full-screen dialog in code: a PaintView that takes all spare height, with the saved
 * draft as its background when one exists, above a row of four equal-width buttons. The buttons
 * are told apart by their index in labels. The last one renders the view to a bitmap, writes it
 * over the draft file, and passes the path on only when the write succeeded.
 */
package com.solteto.student.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solteto.student.common.view.PaintView;
import com.solteto.student.easemob.hxchat.utils.DraftUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 画板：在题目的草稿图（如已有）上手写作答。确定时保存为草稿目录下的 <questionId>.png，
 * 并把该文件路径交给 PanelCallback（随后作为文件上传）。
 */
public class DrawPanelDialog extends Dialog {

	public interface PanelCallback {
		void panelToBase64Listener(String base64);
	}

	public DrawPanelDialog(Activity activity, final String questionId, final PanelCallback callback) {
		super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final PaintView paintView = new PaintView(activity);
		paintView.setBackgroundColor(Color.WHITE);
		final String path = DraftUtils.getDraftPath() + questionId + ".png";
		// decodeFile returns null for a file it cannot decode, so the background is set only for a
		// decoded bitmap.
		Bitmap draft = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
		if (draft != null) {
			paintView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), draft));
		}
		// Height 0 with weight 1 gives the paint view all the height left over after the button
		// row.
		layout.addView(paintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(activity);
		String[] labels = { "撤销", "清空", "取消", "确定" };
		for (int i = 0; i < labels.length; i++) {
			// Copied to a final local so each listener keeps its own index.
			final int index = i;
			Button button = new Button(activity);
			button.setText(labels[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (index) {
					case 0:
						paintView.undo();
						break;
					case 1:
						paintView.removeAllPaint();
						break;
					case 2:
						dismiss();
						break;
					default:
						// The dialog closes whether or not saving worked; on failure the callback
						// is not called.
						if (save(paintView, path)) {
							callback.panelToBase64Listener(path);
						}
						dismiss();
						break;
					}
				}
			});
			buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		layout.addView(buttons);
		setContentView(layout);
	}

	private static boolean save(View view, String path) {
		// Width and height are raised to at least 1 because createBitmap rejects zero, so a view
		// with no size yields a blank 1x1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		// draw includes the background, so the saved PNG keeps the old draft under the new
		// strokes.
		view.draw(new Canvas(bitmap));
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// The quality value 100 is ignored for PNG, which is lossless.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
