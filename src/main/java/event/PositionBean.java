/*
 * Immutable event carrying one answer-card position, set in the constructor and read back
 * unchanged.
 */
package event;

/** Posted with the question position chosen on the answer card. */
public class PositionBean {

	private int position;

	public PositionBean(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
