/*
 * Adds the signature bytes that are checked against the raw data.
 */
package com.bravalio.security;

public interface ICheckSign extends IBaseSign {
    byte[] getSignBytes(); //获取签名数据
}
