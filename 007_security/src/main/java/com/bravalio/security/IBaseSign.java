/*
 * Shared inputs for signing and verification: time, data and certificate number.
 */
package com.bravalio.security;

public interface IBaseSign {
    int getSignTime(); //签名时间

    byte[] getRaw(); //用于签名的数据

    String getCertificateNo(); //证书编号
}
