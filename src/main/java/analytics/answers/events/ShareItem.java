package analytics.answers.events;

/**
 * Self-referencing base type.
 *
 * @param <T> the concrete subtype
 */
public abstract class ShareItem<T extends ShareItem> {

}
