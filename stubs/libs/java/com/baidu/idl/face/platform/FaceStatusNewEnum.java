// Stand-in for the Baidu face SDK's FaceStatusNewEnum (com.baidu.idl.face.platform).
package com.baidu.idl.face.platform;

/** How a liveness check ended: OK with images, or refused for want of a licence. */
public enum FaceStatusNewEnum {
    OK, LicenseError
}
