package event;

/** Posted to move the question pager to the next question. */
public class NextQuestionEvent {
}
