package app.bean;

/**
 * Asks the book detail page to reload.
 */
public class BookRefreshEvent {
}
