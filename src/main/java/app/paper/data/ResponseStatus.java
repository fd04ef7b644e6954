/*
 * Holds a single int exposed as property success_response, which reads 0 if the setter is never
 * called.
 */
package app.paper.data;

public class ResponseStatus {

    private int successResponse;

    public int getSuccess_response() {
        return successResponse;
    }

    public void setSuccess_response(int successResponse) {
        this.successResponse = successResponse;
    }
}
