/*
 * Builds a table that maps each listed constant of enum d, by ordinal, to a case number from 1 to
 * 5, so a switch over d can branch on fixed small integers.
 */
package com.google.gson.c;

class g
{

    static final int $SwitchMap$com$google$gson$c$d[] = new int[d.values().length];

    static
    {
        // If the loaded enum lacks one of these constants, the NoSuchFieldError is swallowed, that
        // slot stays zero, and the remaining entries still fill.
        try
        {
            $SwitchMap$com$google$gson$c$d[d.EMPTY_DOCUMENT.ordinal()] = 1;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$google$gson$c$d[d.EMPTY_ARRAY.ordinal()] = 2;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$google$gson$c$d[d.NONEMPTY_ARRAY.ordinal()] = 3;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$google$gson$c$d[d.DANGLING_NAME.ordinal()] = 4;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$google$gson$c$d[d.NONEMPTY_DOCUMENT.ordinal()] = 5;
        }
        catch(NoSuchFieldError ignored) { }
    }
}
