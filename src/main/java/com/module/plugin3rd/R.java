package com.module.plugin3rd;

public final class R{
    private R() {}
}
