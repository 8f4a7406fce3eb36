package com.quasarel.simple.utils;

public class FileUtils {
}
