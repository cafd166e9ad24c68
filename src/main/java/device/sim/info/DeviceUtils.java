/*
 * Reads device identifiers, SIM subscriber data and network state from Android system services,
 * partly through reflection on vendor telephony classes that a device may lack. Each of the three
 * dual-SIM loaders builds a new DualSimInfo and stores it in its own field. It then fills per-slot
 * IMSI and IMEI, picks a default pair, and marks success false when any reflective step throws.
 * getDefaultSubscriberId depends on the MTK loader and falls back to the shared telephonyManager.
 * resolveImsi uses getOperatorType to rank candidate IMSIs, and getIpAddress2 uses getNetworkType
 * to choose between the Wi-Fi and interface-enumeration address lookups.
 */
package device.sim.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Random;
import java.util.UUID;

public class DeviceUtils {
     /**
      * Tag passed to every Logger call in this class.
      */
     public String logTag = DeviceUtils.class.getSimpleName();
     public Context context;
     /**
      * Fetched once in the constructor and reused by the serial, IMEI, SIM-state, MTK and
      * default-subscriber methods; the Spread loader and resolveImsi fetch their own instead.
      */
     public TelephonyManager telephonyManager;
     public DeviceUtils(Context context)
     {
         this.context = context;
         this.telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
     }

     /**
      * Each of these three fields holds the latest result of its loader: null until that loader
      * runs, replaced on every call.
      */
     public DualSimInfo qualcommSimInfo;
     public DualSimInfo mtkSimInfo;
     public DualSimInfo spreadSimInfo;
     /**
      * Classifies by the two characters at indexes 3 and 4. For example "46007..." gives "07" and
      * returns 1, while "46011..." matches no branch and returns 0. Null or shorter input returns
      * 5, so callers can tell unusable input from an unrecognised code.
      */
     public int getOperatorType(String imsi) {
		Logger.d(logTag, "imsi=" + imsi);
		if (imsi != null && imsi.length() >= 5) {
			int operator = 0;
			String temp = null;
			// Safe because the guard above ensures at least five characters.
			temp = (String) imsi.subSequence(3, 5);
			if (temp.equals("00") || temp.equals("02") || temp.equals("07")
					|| temp.equals("08")) {
				operator = 1;
			} else if (temp.equals("01") || temp.equals("06")) {
				operator = 2;
			} else if (temp.equals("03") || temp.equals("05")) {
				operator = 3;
			}
			return operator;
		}
		return 5;
	 }

	 public String getDeviceUuid()
	 {
		// Prefixing with "" turns a null result into the text "null", so the hashCode calls below
		// never meet null.
		String imei = "" + getDeviceImei();
		String simImei = "" + getSimSerialNumber();
		String androidID = "";
		androidID += Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The high 64 bits come from the ANDROID_ID hash and the low 64 bits from the IMEI hash
		// shifted up, combined with the SIM serial hash, so the same three inputs always give the
		// same UUID.
		UUID uuid = new UUID(androidID.hashCode(),
				((long) imei.hashCode() << 32 | simImei.hashCode()));
		String uuidString = uuid.toString();
		Logger.info(logTag, "UUID=" + uuidString);
		return uuidString;
	 }

	 public String getSimSerialNumber()
	 {
	     return telephonyManager.getSimSerialNumber();
	 }
     public String getDeviceImei()
     {
         return telephonyManager.getDeviceId();
     }

	  /**
	   * Slot 1 uses the standard telephony service, and slot 2 uses the service whose name
	   * PhoneFactory.getServiceName("phone", 1) returns, looked up reflectively.
	   */
	  public DualSimInfo  loadSpreadDoubleSim(Context context){
				Logger.d(logTag, "initSpreadDoubleSim.....");
				spreadSimInfo=new DualSimInfo();
				try {
					Class<?> messageManager =Class.forName("com.android.internal.telephony.PhoneFactory");
					Method getServiceName=messageManager.getMethod("getServiceName", String.class,int.class);
				    String str=(String) getServiceName.invoke(messageManager, "phone", 1);
					TelephonyManager telephonyManager1 =	(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					spreadSimInfo.imsi1=telephonyManager1.getSubscriberId();
					spreadSimInfo.imei1=telephonyManager1.getDeviceId();
					spreadSimInfo.phoneType1=telephonyManager1.getPhoneType();
					TelephonyManager telephonyManager2=	(TelephonyManager) context.getSystemService(str);
					spreadSimInfo.imsi2=	telephonyManager2.getSubscriberId();
					spreadSimInfo.imei2=telephonyManager2.getDeviceId();
					spreadSimInfo.phoneType2=telephonyManager2.getPhoneType();
					// These three checks, together with the later both-present check, pick the
					// default. A lone non-empty IMSI wins, slot 1 wins when both are present, and
					// the default stays unset when both are empty.
					if (TextUtils.isEmpty(spreadSimInfo.imsi1)&&!TextUtils.isEmpty(spreadSimInfo.imsi2))
					{
						   spreadSimInfo.defaultImsi = spreadSimInfo.imsi2;
						   spreadSimInfo.defaultImei = spreadSimInfo.imei2;
					 }
					if (TextUtils.isEmpty(spreadSimInfo.imsi2)&&!TextUtils.isEmpty(spreadSimInfo.imsi1))
					{
							 spreadSimInfo.defaultImsi = spreadSimInfo.imsi1;
							 spreadSimInfo.defaultImei = spreadSimInfo.imei1;
					}
				    Logger.d(logTag, "getImei_1=" + spreadSimInfo.imei1);
					Logger.d(logTag, "getImei_2=" + spreadSimInfo.imei2);
					Logger.d(logTag, "getImsi_1=" + spreadSimInfo.imsi1);
					Logger.d(logTag, "getImsi_2=" + spreadSimInfo.imsi2);
					if (!TextUtils.isEmpty(spreadSimInfo.imsi2)&&!TextUtils.isEmpty(spreadSimInfo.imsi1))
					{
						 spreadSimInfo.defaultImsi = spreadSimInfo.imsi1;
						 spreadSimInfo.defaultImei = spreadSimInfo.imei1;
				    }

					Logger.d(logTag, "getDefault=" + spreadSimInfo.defaultImsi);
				} catch (Exception e) {
					   spreadSimInfo.success=false;
					   return spreadSimInfo;
			    }
			    spreadSimInfo.success=true;
				return spreadSimInfo;
	 }
     public String getIpAddress2()
     {
    	// Only result 1 (Wi-Fi) uses WifiManager; every other result, including 0 for no network,
    	// goes to interface enumeration, which can return null.
    	int netWorkType=  getNetworkType();
    	if (netWorkType == 1)
		{
			  return getWifiIpAddress();
		}
	    return getLocalIpv4Address();
     }

     /**
      * Slot indexes are fixed at 0 and 1. getDeviceId(int) and getSubscriberId(int) are called
      * reflectively on the object behind the "phone_msim" service. The default pair is chosen by
      * the same IMSI-emptiness rules as the Spread loader.
      */
     public DualSimInfo  loadQualcommDoubleSim(Context context)
     {
			Logger.d(logTag, "initQualcommDoubleSim.....");
			qualcommSimInfo=new DualSimInfo();
			qualcommSimInfo.simSlot1=0;
			qualcommSimInfo.simSlot2=1;
			try {
				Class<?> messageManager =Class.forName("android.telephony.MSimTelephonyManager");
				Object messagesenderobject = context.getSystemService("phone_msim");
				Method getDeviceIdMethod = messageManager.getMethod("getDeviceId",
						int.class);

				Method getSubscriberIdGemini = messageManager.getMethod("getSubscriberId",
						int.class);
                qualcommSimInfo.imei1=(String) getDeviceIdMethod.invoke(messagesenderobject,qualcommSimInfo.simSlot1);
				qualcommSimInfo.imei2=(String) getDeviceIdMethod.invoke(	messagesenderobject,qualcommSimInfo.simSlot2);
				qualcommSimInfo.imsi1=(String) getSubscriberIdGemini.invoke(messagesenderobject,qualcommSimInfo.simSlot1);
				qualcommSimInfo.imsi2=(String) getSubscriberIdGemini.invoke(messagesenderobject,qualcommSimInfo.simSlot2);
				if(TextUtils.isEmpty(qualcommSimInfo.imsi1)&&!TextUtils.isEmpty(qualcommSimInfo.imsi2))
				{
				   qualcommSimInfo.defaultImsi = qualcommSimInfo.imsi2;
				   qualcommSimInfo.defaultImei = qualcommSimInfo.imei2;
				}
				if(TextUtils.isEmpty(qualcommSimInfo.imsi2)&&!TextUtils.isEmpty(qualcommSimInfo.imsi1))
				{
					  qualcommSimInfo.defaultImsi = qualcommSimInfo.imsi1;
					  qualcommSimInfo.defaultImei = qualcommSimInfo.imei1;
				}
				Logger.d(logTag, "getImei_1=" + qualcommSimInfo.imei1);
				Logger.d(logTag, "getImei_2=" + qualcommSimInfo.imei2);
				Logger.d(logTag, "getImsi_1=" + qualcommSimInfo.imsi1);
				Logger.d(logTag, "getImsi_2=" + qualcommSimInfo.imsi2);
				if(!TextUtils.isEmpty(qualcommSimInfo.imsi1)&&!TextUtils.isEmpty(qualcommSimInfo.imsi2))
				{
					 qualcommSimInfo.defaultImsi = qualcommSimInfo.imsi1;
					 qualcommSimInfo.defaultImei = qualcommSimInfo.imei1;
				}
				Logger.d(logTag, "getDefault=" + qualcommSimInfo.defaultImsi);
			} catch (Exception e) {
			      // Unlike the Spread and MTK loaders, this one prints the stack trace before
			      // reporting failure.
			      e.printStackTrace();
			      qualcommSimInfo.success=false;
				return qualcommSimInfo;
			}
              qualcommSimInfo.success=true;
			  return qualcommSimInfo;
	}

      /**
       * Returns the first non-loopback IPv4 address in the order the platform enumerates
       * interfaces and their addresses, or null if there is none or enumeration throws.
       */
      public String getLocalIpv4Address() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces
                        .nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface
                        .getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }




	 /**
	  * Slot indexes come from the static GEMINI_SIM_1 and GEMINI_SIM_2 fields, so get(null) is
	  * used. The per-slot values come from the *Gemini methods declared on TelephonyManager.
	  */
	 public DualSimInfo loadMtkDoubleSim(Context context){
			    Logger.d(logTag, "initMtkDoubleSim.....");
			    mtkSimInfo=new DualSimInfo();
				try {
					Class<?> messageManager =Class.forName("com.android.internal.telephony.Phone");
					Field field1 = messageManager.getField("GEMINI_SIM_1");
					field1.setAccessible(true);
					mtkSimInfo.simSlot1=(Integer) field1.get(null);
					field1 = messageManager.getField("GEMINI_SIM_2");
					field1.setAccessible(true);
					mtkSimInfo.simSlot2=(Integer) field1.get(null);
					Method m =TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini",new Class[] { int.class });
					mtkSimInfo.imsi1 =   (String)m.invoke(telephonyManager, mtkSimInfo.simSlot1);
					mtkSimInfo.imsi2 = (String)m.invoke(telephonyManager, mtkSimInfo.simSlot2);
					Method m3 =TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini",  new Class[] { int.class });
					mtkSimInfo.imei1 =(String)m3.invoke(telephonyManager, mtkSimInfo.simSlot1);
					mtkSimInfo.imei2 =(String)m3.invoke(telephonyManager, mtkSimInfo.simSlot2);

			        Method m5 =TelephonyManager.class.getDeclaredMethod("getPhoneTypeGemini",  new Class[] { int.class });
			        mtkSimInfo.phoneType1=(Integer)m5.invoke(telephonyManager, mtkSimInfo.simSlot1 );
				    mtkSimInfo.phoneType2 =(Integer)m5.invoke(telephonyManager, mtkSimInfo.simSlot2);

					Method m2 =TelephonyManager.class.getDeclaredMethod("getSimStateGemini",new Class[] { int.class });
					Object st1=m2.invoke(telephonyManager, mtkSimInfo.simSlot1);
					Object st2=m2.invoke(telephonyManager, mtkSimInfo.simSlot2);
					// Parsing toString() accepts whatever boxed number the reflective call
					// returns.
					int state_1 = Integer.valueOf(st1.toString());
					int state_2 = Integer.valueOf(st2.toString());
					Logger.d(logTag, "state_1=" + state_1);
					Logger.d(logTag, "state_2=" + state_2);
					Logger.d(logTag, "getImsi_1=" + mtkSimInfo.imsi1);
					Logger.d(logTag, "getImsi_2=" + mtkSimInfo.imsi2);
					// Here the default is chosen by SIM readiness, not IMSI emptiness. If both
					// SIMs are ready, the standard single-SIM IMSI and IMEI are used. If neither
					// is ready, the default stays unset even though success is still true.
					if (state_1 == TelephonyManager.SIM_STATE_READY&&state_2!=TelephonyManager.SIM_STATE_READY) {
							 mtkSimInfo.defaultImsi = mtkSimInfo.imsi1;
							 mtkSimInfo.defaultImei = mtkSimInfo.imei1;
					}
					if (state_1 != TelephonyManager.SIM_STATE_READY&&state_2==TelephonyManager.SIM_STATE_READY) {
							mtkSimInfo.defaultImsi = mtkSimInfo.imsi2;
							mtkSimInfo.defaultImei = mtkSimInfo.imei2;
					}
					if (state_1 == TelephonyManager.SIM_STATE_READY&&state_2==TelephonyManager.SIM_STATE_READY) {
							mtkSimInfo.defaultImsi=telephonyManager.getSubscriberId();
							mtkSimInfo.defaultImei=getDeviceImei();
					}
					Logger.d(logTag, "getDefault=" + mtkSimInfo.defaultImsi);
				} catch (Exception e)
				{
					 mtkSimInfo.success=false;
				     return mtkSimInfo;
				}
				 mtkSimInfo.success=true;
				 return mtkSimInfo;
	 }
	 public String getWifiIpAddress() {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();

			return String.format("%d.%d.%d.%d", (ipAddress & 0xff),
					(ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
					(ipAddress >> 24 & 0xff));
	 }
	 // 0: no network, 1: wifi, 2: mobile other than cmnet, 3: mobile cmnet
	 public int getNetworkType()
	 {
		 // Mobile with empty extra info stays 0, the same as no network, and any type other than
		 // mobile or Wi-Fi also returns 0.
		 int netType = 0;
		 ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo info = connMgr.getActiveNetworkInfo();
		 if (info == null) {
			    return netType;
		 }

		 int nType = info.getType();
		 if (nType == ConnectivityManager.TYPE_MOBILE)
		 {
			 String extraInfo = info.getExtraInfo();
			 if (!TextUtils.isEmpty(extraInfo))
			 {
				 // Lower-casing makes the "cmnet" match case-insensitive.
				 if (extraInfo.toLowerCase().equals("cmnet"))
				 {
					netType = 3;
				  }
				 else
				 {
					netType = 2;
				 }
			}
		 }
		 else if (nType == ConnectivityManager.TYPE_WIFI)
		 {
			netType = 1;
		 }

		 return netType;
	 }

		/**
		 * Gathers up to three candidates: the standard manager's IMSI (only when its SIM is
		 * ready), the MediaTek TelephonyManagerEx slot 1 IMSI, and the IMSI from the "phone2"
		 * service. A failed reflective lookup silently leaves its candidate null.
		 */
		public String resolveImsi(Context context) {
			  TelephonyManager localTelephonyManager =	(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		     int simState=localTelephonyManager.getSimState();
			  String str1=null;
			 if(simState==TelephonyManager.SIM_STATE_READY) {
				 str1 =localTelephonyManager.getSubscriberId();
			 }
			// First pass returns the first candidate that getOperatorType rates 1, checked in the
			// order str1, str2, str3.
			if (str1 != null && getOperatorType(str1) == 1) {
				return str1;
			}
			String str2 = null;
			try {

				Class<?> localClass3 = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
				Method localMethod4 = localClass3.getDeclaredMethod("getDefault");
				Object localObject3 = localMethod4.invoke(null);
				Method localMethod5 = localClass3.getDeclaredMethod("getSubscriberId", int.class);
				str2 = (String) localMethod5.invoke(localObject3, 1);
			} catch (Exception e) {

			}
			if (str2 != null && getOperatorType(str2) == 1) {
				return str2;
			}
			String str3 = null;
			try {

				Class<?> localClass5 = Class.forName("android.telephony.TelephonyManager2");
				Method localMethod6 = localClass5.getDeclaredMethod("getSubscriberId");
				Object localObject5 = context.getSystemService("phone2");
				str3 = (String) localMethod6.invoke(localObject5);
			} catch (Exception e) {
			}
			if (str3 != null && getOperatorType(str3) == 1) {
				return str3;
			}
			// Second pass, in the same order, accepts any non-blank candidate not starting with
			// "00".
			if (str1 != null && (!str1.startsWith("00")) && str1.trim().length() > 0) {
				return str1;
			}
			if (str2 != null && (!str2.startsWith("00")) && str2.trim().length() > 0) {
				return str2;
			}
			if (str3 != null && (!str3.startsWith("00")) && str3.trim().length() > 0) {
				return str3;
			}
			// As a last resort, builds a 15-character value from the fixed "46002" prefix plus ten
			// random digits, so repeated calls give different results.
			StringBuilder strBuilder = new StringBuilder(16);
			strBuilder.append("46002");
			Random rand = new Random();
			int i;
			for (i = 0; i < 10; i++) {
				strBuilder.append(rand.nextInt(10));
			}
			Logger.d(logTag, "javagetIMSI imsi=" + strBuilder.toString());
			return strBuilder.toString();
	 }

     /**
      * May return a randomly generated value, so the result is not guaranteed to be stable across
      * calls.
      */
     public String getImsi(Context context)
     {
    	String imsi =resolveImsi(context);
 	    Logger.d(logTag, "getIMSI imsi=" + imsi);
 	    return imsi;
     }

     public boolean isNetworkConnected()
     {
		  try {
	           Logger.d(logTag, "isNetworkConnected....");
		       ConnectivityManager localConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		       NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
		       // Reports true while still connecting, not only once fully connected; any exception
		       // yields false.
		       if ((localNetworkInfo != null) && (localNetworkInfo.isConnectedOrConnecting())) {
		    	  return true;
		       }

		    }catch (Exception localException) {
		     localException.printStackTrace();
		     Logger.d(logTag, "isNetworkConnected....false");
		  }
		  return false;
     }

     public String getDefaultSubscriberId(Context context)
     {
    	 // Only the MTK loader is tried, and each call replaces mtkSimInfo. A successful load can
    	 // still return a null default when neither SIM is ready.
    	 DualSimInfo doubelSimInfo = loadMtkDoubleSim(context);
        if (doubelSimInfo.success)
        {
            return doubelSimInfo.defaultImsi;
        }
       return this.telephonyManager.getSubscriberId();
     }

     public boolean isSimReady()
     {
        return (getSimState() == TelephonyManager.SIM_STATE_READY);
     }

     public int getSimState()
     {
        return this.telephonyManager.getSimState();
     }

}
