/* Stand-in for the Crosswalk web runtime (not served by any registry): the app marks the native library as
 * loaded by setting sLibraryLoaded through reflection. */
package org.xwalk.core.internal;

public class XWalkViewDelegate {

	private static boolean sLibraryLoaded;
}
