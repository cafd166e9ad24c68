// Stand-in for the carrier-billing ("Vpay") SDK (not served by any registry): the payment result.
package device.sim.info;

public interface PayListener {
    void onPayResult(int resultCode, String resultInfo, String reserved);
}
