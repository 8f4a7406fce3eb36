package com.quasarel.simple.utils;

/**
 * 调试跟踪：记录调用者的类名和方法名
 */
public class DebugTrace {

    public static void trace() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0: getStackTrace, 1: trace, 2: 调用者
        if (stack.length > 2) {
            StackTraceElement caller = stack[2];
            Config.Log("DebugTrace", caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
        }
    }
}
