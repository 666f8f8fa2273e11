/*
 * Holds Sina Weibo user fields and a numeric gender mapping.
 */
package com.quavanor.zsalary.share;

/**
 * 新浪微博用户信息
 */
public class WeiboAuthInfo {
    public String id;
    public String screen_name;
    public String name;
    public String location;

    public String profile_image_url;
    public String avatar_large;
    public String gender;

    /**
     * "m" gives 1, "f" gives 2, and anything else, null included, gives 0.
     */
    public int getGender() {
        if ("m".equals(gender)) {
            return 1;
        } else if ("f".equals(gender)) {
            return 2;
        }
        return 0;
    }
}
