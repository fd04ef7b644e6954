/*
 * Callback base for JSON responses that also keeps the Context it was built with.
 */
package com.solteto.student.utils;

import android.content.Context;

import net2.JsonResponseCallback;

public abstract class ContextHolderBase extends JsonResponseCallback {
	private Context context;

	public ContextHolderBase(Context context) {
		super(context);
		this.context = context;
	}

}
