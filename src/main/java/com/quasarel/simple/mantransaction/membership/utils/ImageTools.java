package com.quasarel.simple.mantransaction.membership.utils;

public class ImageTools {
}
