/*
 * Checked I/O exception type that carries only a message string.
 */
package com.google.gson.c;

import java.io.IOException;

public final class h extends IOException
{
    public h(String s)
    {
        super(s);
    }
}
