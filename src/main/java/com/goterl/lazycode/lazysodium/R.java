package com.goterl.lazycode.lazysodium;

public final class R
{

    private R()
    {

    }

    public static final class string
    {
        private string()
        {

        }

        public static final int jna_library_appname = 0x7f110343;
    }
}
