/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.quasarel.simple.mantransaction.preauth.request;

public class IFLPreAuthRoomItem {
}
