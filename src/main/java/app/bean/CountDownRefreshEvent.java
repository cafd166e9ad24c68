package app.bean;

/**
 * Asks the bookshop to redraw its recharge countdown.
 */
public class CountDownRefreshEvent {
}
