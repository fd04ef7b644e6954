/*
 * Wraps a list of IdName entries; getSuccess_response and its setter make the bean property
 * success_response, and the list is kept by reference.
 */
package app.item.list;

import java.util.List;

public class IdNameListResponse {
    private List<IdName> successResponse;

    public List<IdName> getSuccess_response() {
        return successResponse;
    }

    public void setSuccess_response(List<IdName> successResponse) {
        this.successResponse = successResponse;
    }
}
