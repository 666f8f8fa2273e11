/*
 * Interns strings built from ranges of a char buffer in a fixed 512-slot table, so repeated equal
 * character runs can share one String object; each slot holds one string and a collision
 * overwrites it.
 */
package com.google.gson.c;

final class i
{

    // Returns a cached string equal to the given chars; a miss replaces the cache slot.
    public String a(char chars[], int start, int length)
    {
        int hash = 0;
        for(int pos = start; pos < start + length; pos++)
        {
            hash = hash * 31 + chars[pos];
        }

        // Folding high bits down spreads the polynomial hash, so runs that differ only in early
        // characters still tend to land in different slots.
        int mixed = hash >>> 20 ^ hash >>> 12 ^ hash;
        // a.length - 1 is 511, so the mask keeps the low 9 bits; this is a valid index only while
        // the table size stays a power of two.
        int index = a.length - 1 & (mixed ^ (mixed >>> 7 ^ mixed >>> 4));
        String s = a[index];
        int pos;
        if(s != null && s.length() == length)
        {
            for(pos = 0; pos < length; pos++)
            {
                // The first differing character abandons the cached string; a length mismatch is
                // handled the same way in the else branch.
                if(s.charAt(pos) == chars[pos + start])
                {
                    continue;
                }
                s = new String(chars, start, length);
                a[index] = s;
                break;
            }

        } else
        {
            s = new String(chars, start, length);
            a[index] = s;
        }
        return s;
    }

    private final String a[] = new String[512];

}
