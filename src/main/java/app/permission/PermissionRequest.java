/*
 * A builder collects the permissions and two callbacks, and start then checks which permissions
 * are still missing. If none are missing, or the context is not a FragmentActivity, the result is
 * delivered at once. Otherwise a headless RequestFragment is added to ask the system, and its
 * result handler rechecks the permissions and calls deliver. The request lives only in that
 * fragment's field, so the answer reaches the callbacks only while that fragment instance
 * survives.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime-permission request: with(activity).permission(...).onGranted(cb).onDenied(cb).start().
 * onGranted runs when all permissions are granted, otherwise onDenied gets the denied ones. The
 * short names (d, b, c, d) are the same calls under the names some callers use.
 */
public class PermissionRequest {

    /**
     * Any Context is accepted, but only a FragmentActivity can ask the system. A plain Context has
     * its missing permissions reported as denied without asking.
     */
    private final Context activity;
    /**
     * Empty by default, so start with no permissions finds nothing missing and calls onGranted
     * with an empty list.
     */
    private String[] permissions = new String[0];
    private PermissionCallback granted;
    private PermissionCallback denied;

    private PermissionRequest(Context activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Context activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest onGranted(PermissionCallback callback) {
        granted = callback;
        return this;
    }

    public PermissionRequest onDenied(PermissionCallback callback) {
        denied = callback;
        return this;
    }

    public void start() {
        List<String> missing = deniedOf(activity, Arrays.asList(permissions));
        // The missing list decides the path. An empty list means granted at once, and a non-empty
        // list for a context that is not a FragmentActivity goes to onDenied without asking.
        if (missing.isEmpty() || !(activity instanceof FragmentActivity)) {
            deliver(missing);
            return;
        }
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state, where commit would throw.
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * onGranted gets every requested permission and onDenied gets only the missing ones. When the
     * callback for the chosen branch is null, nothing is called.
     */
    void deliver(List<String> missing) {
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onResult(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.onResult(missing);
        }
    }

    private static List<String> deniedOf(Context context, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Permissions are checked one by one and the input's order and duplicates are kept, so
            // a missing permission listed twice is reported twice.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** Whether one of the denied permissions was denied for good ("don't ask again"). */
    public static boolean hasPermanentlyDenied(Context context, List<String> permissions) {
        // Only an Activity can be asked about a rationale, so any other context answers false. For
        // an Activity the answer is true as soon as one still-missing permission has no rationale
        // to show.
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : deniedOf(context, permissions)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the same answer as hasPermanentlyDenied under another name.
     */
    public static boolean isPermanentlyDenied(Context context, List<String> permissions) {
        return hasPermanentlyDenied(context, permissions);
    }

    /** Asks for the permissions and hands the answer back to its request. */
    public static class RequestFragment extends Fragment {
        /**
         * start sets this before adding the fragment. A fragment that the system recreates after a
         * configuration change or a process restart comes back without it.
         */
        PermissionRequest request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With no request there is nothing to answer to, so the fragment removes itself
            // instead of asking.
            if (request == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                // Request code 1 is never read back, because the result handler ignores
                // requestCode and grantResults and rechecks the permissions itself.
                requestPermissions(request.permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment is removed whatever the answer. The recheck needs getActivity, so a
            // fragment that is already detached delivers nothing.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null && getActivity() != null) {
                request.deliver(deniedOf(getActivity(), Arrays.asList(request.permissions)));
            }
        }
    }
}
