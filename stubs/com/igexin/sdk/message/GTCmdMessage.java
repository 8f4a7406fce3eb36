// Stand-in for the Getui push SDK (not served by Maven Central): the reply to an SDK command.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
