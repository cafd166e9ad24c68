// Stand-in for the carrier-billing ("Vpay") SDK (not served by any registry): nothing is paid: every payment
// answers 109, the SDK's code for a payment the user left.
package device.sim.info;

import android.app.Activity;

public class PayUtils {
    public static final int CODE_CANCELLED = 109;

    public static void pay(Activity activity, String url, String wzm, PayListener listener) {
        if (listener != null) {
            listener.onPayResult(CODE_CANCELLED, "cancelled", null);
        }
    }
}
