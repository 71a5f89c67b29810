/*
 * Mutable pair of certificate number and key bytes, handed to setTrustCertificates.
 */
package com.bravalio.security;

public class TrustCertificate {
    /**
     * The no-arg constructor leaves both fields null until the setters run.
     */
    public TrustCertificate(){}

    public TrustCertificate(String no, byte[] key) {
        this.no = no;
        this.key = key;
    }

    public void setNo(String value) {
        this.no = value;
    }

    public void setKey(byte[] value) {
        this.key = value;
    }

    private String no;
    public String getNo() { return this.no; }

    private byte[] key;
    public byte[] getKey() { return this.key; }
}
