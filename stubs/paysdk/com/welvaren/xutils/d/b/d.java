// Stand-in: part of the replacement for the pay SDK's HTTP library (com.welvaren.xutils), which no registry serves.
package com.welvaren.xutils.d.b;

/**
 * The HTTP method of a request sent by {@link com.welvaren.xutils.c_2}. The pay view only sends GET.
 */
public enum d {
    GET
}
