/*
 * This is a single-method interface, so either callback can be given as a lambda.
 */
package app.permission;

import java.util.List;

/** Receives the permissions granted or denied by a PermissionRequest. */
public interface PermissionCallback {
    void onResult(List<String> permissions);
}
