/*
 * Carries one string as property success_response, whereas ResponseStatus uses the same property
 * name for an int.
 */
package app.response.message;

public class MessageResponse {
    private String successResponse;

    public String getSuccess_response() {
        return successResponse;
    }

    public void setSuccess_response(String successResponse) {
        this.successResponse = successResponse;
    }
}
