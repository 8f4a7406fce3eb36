package com.quasarel.simple.push;

public class PushService {
}
