/*
 * Subclass with its own private SSJJSDK and AGORASDK flags, both true.
 */
package com.taltarex.unity;

public class Settings extends BaseSettings {

	static private boolean SSJJSDK = true;
	static private boolean AGORASDK = true;
}
