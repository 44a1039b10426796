// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.base.login), which no registry serves.
package com.welvaren.sdk.base.login;

/**
 * Base URLs of the pay server. They point at the machine the system property "pay.server" names,
 * by default http://127.0.0.1:18080; tests point them at their own server.
 */
public class ServerUrls {
    /** Host of the pages opened in a browser. */
    public static String webUrl = System.getProperty("pay.server", "http://127.0.0.1:18080");

    /** Host of the API requests. */
    public static String apiUrl = webUrl;

    /** Where an order's pay result is queried. */
    public static String queryOrderUrl = apiUrl + "/service/pay/query";
}
