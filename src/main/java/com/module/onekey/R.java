package com.module.onekey;

public final class R{
    private R() {}
}
