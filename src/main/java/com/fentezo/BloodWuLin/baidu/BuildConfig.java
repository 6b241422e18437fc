package com.fentezo.BloodWuLin.baidu;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
