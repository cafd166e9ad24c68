package app.bean;

/**
 * Posted when a whole book has been bought.
 */
public class BookPurchasedEvent {
}
