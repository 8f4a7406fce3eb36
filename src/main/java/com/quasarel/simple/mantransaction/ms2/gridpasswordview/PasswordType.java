/*
 * Input modes passed to PasswordView.setPasswordType to choose how the password grid treats its
 * text.
 */
package com.quasarel.simple.mantransaction.ms2.gridpasswordview;

public enum PasswordType {
    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB
}
