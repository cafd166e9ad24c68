package app.bean;

/**
 * Posted when a book's details have changed.
 */
public class BookUpdateEvent {
}
