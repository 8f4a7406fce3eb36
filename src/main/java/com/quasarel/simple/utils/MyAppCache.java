package com.quasarel.simple.utils;

public class MyAppCache {
}
