/*
 * Same shape as IdNameListResponse but holding IdNameItem entries; the list passed to the setter
 * is stored as given, null included.
 */
package app.item.list;

import java.util.List;

public class ItemListResponse {
    private List<IdNameItem> successResponse;

    public List<IdNameItem> getSuccess_response() {
        return successResponse;
    }

    public void setSuccess_response(List<IdNameItem> successResponse) {
        this.successResponse = successResponse;
    }
}
