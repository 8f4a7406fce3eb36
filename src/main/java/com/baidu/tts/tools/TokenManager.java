package com.baidu.tts.tools;

/**
 * Owner of the TLS socket factory TokenManager$a, which keeps a reference to it.
 */
public class TokenManager {
}
