/*
 * Empty subclass of the Getui SDK's PushService; it adds no behaviour.
 */
package com.quasarel.simple.push;

import com.igexin.sdk.PushService;

public class DemoPushService extends PushService {
}
