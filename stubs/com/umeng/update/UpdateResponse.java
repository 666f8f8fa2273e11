// Stand-in for the Umeng update SDK (com.umeng.update): the found update's details.
package com.umeng.update;

public class UpdateResponse {
    public String version;
}
