package app.bean;

/**
 * Asks the permission page to read the permission states again.
 */
public class PermissionEvent {
}
