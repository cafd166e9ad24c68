package app.bean;

/**
 * Posted when a phone number has been bound.
 */
public class BindSuccessEvent {
}
