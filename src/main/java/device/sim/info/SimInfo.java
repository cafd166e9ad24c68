/*
 * Holds two slots' IMSI and IMEI, a default IMSI, and a success flag.
 */
package device.sim.info;

public class SimInfo {

	    public String imsi1;
		public String imsi2;
	    public String imei1;
	    public String imei2;
	    public String defaultImsi;
        public boolean success;

}
