// Stand-in for the QQ SDK (com.tencent.tauth.UiError): a failed QQ call (the stand-in never fails).
package com.tencent.tauth;

public class UiError {
}
