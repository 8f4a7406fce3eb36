package com.quasarel.simple.utils;

/**
 * 调试跟踪：记录调用者的类名和方法名
 */
public class DebugTrace {

    public static void trace() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 调用者位于 trace 帧之后（不同运行时在其前面的内部帧数量不同）
        int i = 0;
        while (i < stack.length && !(DebugTrace.class.getName().equals(stack[i].getClassName())
                && "trace".equals(stack[i].getMethodName()))) {
            i++;
        }
        if (i + 1 < stack.length) {
            StackTraceElement caller = stack[i + 1];
            Config.Log("DebugTrace", caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
        }
    }
}
