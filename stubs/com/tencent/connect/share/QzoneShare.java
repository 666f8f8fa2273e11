// Stand-in for the QQ SDK (com.tencent.connect.share.QzoneShare): bundle keys of a share to QZone.
package com.tencent.connect.share;

public class QzoneShare {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
}
