/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.quasarel.simple.holder;

public class Holder {
}
