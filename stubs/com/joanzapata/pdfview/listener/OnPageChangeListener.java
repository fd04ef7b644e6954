/* Stand-in for the joanzapata PDF view library (not served by any registry): told the page shown (from 1). */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
	void onPageChanged(int page, int pageCount);
}
