// Stand-in for the Baidu face SDK's LivenessTypeEnum (com.baidu.idl.face.platform).
package com.baidu.idl.face.platform;

/** Liveness actions: blink, open the mouth. */
public enum LivenessTypeEnum {
    Eye, Mouth
}
