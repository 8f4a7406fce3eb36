/*
 * Declares the integer ids of six bindable properties, numbered 0 to 5, which the binding mapper's
 * InnerBrLookup turns back into names.
 */
package com.quasarel.simple.core;

public class BR {
  public static final int _all = 0;

  public static final int deductViewModel = 1;

  public static final int detailMainViewModel = 2;

  public static final int msMemberListViewModel = 3;

  public static final int msMemberTotalViewModel = 4;

  public static final int viewModel = 5;
}
