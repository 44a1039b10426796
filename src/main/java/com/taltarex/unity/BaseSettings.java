/*
 * Declares one private static boolean per SDK name, and every one starts as false. Because the
 * fields are private, only code inside this class can read them. The Settings subclass therefore
 * gets its own separate fields with the same names rather than changing these.
 */
package com.taltarex.unity;

public class BaseSettings {

	/**
	 * Each flag is private and static, so a subclass field with the same name is a separate
	 * variable and does not change this one.
	 */
	static private boolean CYSDK = false;
	static private boolean SSJJSDK = false;
	static private boolean QUICKSDK = false;
	static private boolean YSDK = false;
	static private boolean TianyuSDK = false;
	static private boolean TYLogSDK = false;
	static private boolean YayaSDK = false;
	static private boolean ReyunSDK = false; 
	static private boolean ChushouSDK = false;
	static private boolean DKMSDK = false;
	static private boolean R2SDK = false;
	static private boolean QihooSDK = false;
	static private boolean TalkingDataSDK = false;
	static private boolean BAIDULBSSDK = false;
	static private boolean HRSDK = false;
	static private boolean HRSTAT = false;
	static private boolean WXSDK = false;
	static private boolean AGORASDK = false;
	static private boolean YIJIESDK = false;
}
