/*
 * Signing request whose reportResult receives the time, certificate number and signature.
 */
package com.bravalio.security;

public interface ISign extends IBaseSign {
    void reportResult(int time, String certificateNo, byte[] signData); //report签名结果给回传对象
}
