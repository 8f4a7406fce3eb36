// Stand-in for the Landi POS printer service (a device): no printer here; it keeps what it is asked to print.
package com.landicorp.android.eptapi.exception;

/** A device request that the service refused. */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
