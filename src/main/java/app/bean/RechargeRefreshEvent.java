package app.bean;

/**
 * Posted when a recharge has gone through, so balances are read again.
 */
public class RechargeRefreshEvent extends PersonalRefreshEvent {
}
