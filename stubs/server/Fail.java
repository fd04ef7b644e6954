/* Stand-in for the app's own servers: a refused request, answered as err_no/err_msg. */
package server;

public class Fail extends RuntimeException {
	public final int no;

	public Fail(int no, String msg) {
		super(msg);
		this.no = no;
	}
}
