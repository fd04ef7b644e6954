package event;

/** Posted to refresh the find-teacher page. */
public class ZhaoLaoShiRefreshEvent {
}
