/* Stand-in for Chromium's base library (not served by any registry): the native library could not be set up. */
package org.chromium.base.library_loader;

public class ProcessInitException extends Exception {

	public ProcessInitException(int errorCode) {
		super("process init failed, code " + errorCode);
	}
}
