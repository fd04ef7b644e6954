/*
 * Immutable event carrying a question position and whether its analysis is now visible; both are
 * fixed in the constructor and only read afterwards.
 */
package event;

/** Posted when the analysis of the question at a position is shown or hidden. */
public class AnalysisToggleEvent {

	private int postion;
	private boolean show;

	public AnalysisToggleEvent(int postion, boolean show) {
		this.postion = postion;
		this.show = show;
	}

	public int getPostion() {
		return postion;
	}

	public boolean isShow() {
		return show;
	}
}
