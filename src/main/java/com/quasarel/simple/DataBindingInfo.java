/*
 * Declares a public class with no fields or methods.
 */
package com.quasarel.simple;

public class DataBindingInfo {

}
