/*
 * Lets a WebView page open ShowBigImage from JavaScript, passing the path it supplies as the
 * "remotepath" extra.
 */
package com.solteto.student.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.solteto.student.easemob.hxchat.activity.ShowBigImage;

public class BigImageJsInterface {

	private Context context;
	
	public BigImageJsInterface(Context context){
		this.context = context;
	}
	
	@JavascriptInterface  
	public void showBigImg(String path){
		Intent intent = new Intent(context,ShowBigImage.class);
		intent.putExtra("remotepath", path);
		context.startActivity(intent);
	}
}
