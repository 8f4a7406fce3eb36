/*
 * Holds one public string constant in the printer plugin package.
 */
package com.quasarel.simple.pos.plugin;

public class PosPrinterConst {
    public static final String TODO_REGISTER_POS_PRINTER = "todo_register_pos_printer";

}
