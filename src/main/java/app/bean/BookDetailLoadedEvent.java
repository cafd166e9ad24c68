package app.bean;

/**
 * Posted when a shelf book's details have loaded.
 */
public class BookDetailLoadedEvent {
}
