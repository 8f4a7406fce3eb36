/*
 * Declares LoginParser, an empty class with no fields or methods.
 */
package com.quasarel.simple.parser;

public class LoginParser {
}
