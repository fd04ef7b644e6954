/* Stand-in for Chromium's base library (not served by any registry): one loader per process type; the app
 * marks it loaded by setting mLoaded through reflection. Nothing native is loaded. */
package org.chromium.base.library_loader;

public class LibraryLoader {

	private static LibraryLoader sInstance;

	private final int mLibraryProcessType;
	private boolean mLoaded;

	private LibraryLoader(int libraryProcessType) {
		mLibraryProcessType = libraryProcessType;
	}

	/** The loader for this process; a process is set up for one process type only. */
	public static synchronized LibraryLoader get(int libraryProcessType) throws ProcessInitException {
		if (sInstance == null) {
			sInstance = new LibraryLoader(libraryProcessType);
		} else if (sInstance.mLibraryProcessType != libraryProcessType) {
			throw new ProcessInitException(libraryProcessType);
		}
		return sInstance;
	}
}
