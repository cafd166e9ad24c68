package app.bean;

/**
 * Asks the bookstore to close its promotion popup.
 */
public class DismissPopupEvent {
}
