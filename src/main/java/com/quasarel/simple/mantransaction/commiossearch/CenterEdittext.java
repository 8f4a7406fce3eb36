package com.quasarel.simple.mantransaction.commiossearch;

public class CenterEdittext {
}
