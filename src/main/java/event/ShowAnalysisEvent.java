package event;

/** Posted to show the analysis of every question. */
public class ShowAnalysisEvent {
}
