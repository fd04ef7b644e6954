/* Stand-in for the joanzapata PDF view library (not served by any registry): told when a document is open. */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
	void loadComplete(int nbPages);
}
