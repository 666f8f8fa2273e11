// Stand-in for the Baidu ads SDK (com.baidu.mobads): ad targeting settings, kept nowhere.
package com.baidu.mobads;

public class AdSettings {

    public static void setKey(String[] keywords) {
    }
}
