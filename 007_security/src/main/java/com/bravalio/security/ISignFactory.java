/*
 * Global signing entry point: the static methods forward to one shared Instance, which delegates
 * to whichever ISignFactory was installed with setInstance. Until a factory is installed, the
 * setters and sign do nothing and verify returns false. Implementations must supply doSign and
 * doVerify. The certificate setters are optional and throw UnsupportedOperationException unless
 * overridden.
 */
package com.bravalio.security;

import java.util.Collection;

public interface ISignFactory {
    /**
     * Interface fields are implicitly public static final, so every caller shares this one holder.
     */
    static final Instance instance = new Instance();

    static void setInstance(ISignFactory value) {
        instance.setValue(value);
    }

    static boolean have() {
        return instance.have();
    }

    static void setSignCertificate(String no, byte[] key) {
        instance.setSignCertificate(no, key);
    }

    static void setTrustCertificates(Collection<TrustCertificate> certificates) {
        instance.setTrustCertificates(certificates);
    }

    static void setTrustCertificates(String list, String[] certificates) {
        instance.setTrustCertificates(list, certificates);
    }

    static void sign(ISign sign) throws Exception {
        instance.sign(sign);
    }

    static boolean verify(ICheckSign check) throws Exception {
        return instance.verify(check);
    }

    void doSign(ISign sign) throws Exception;

    boolean doVerify(ICheckSign check) throws Exception;

    default void doSetSignCertificate(String no, byte[] key) {
        throw new UnsupportedOperationException();
    }

    default void doSetTrustCertificates(Collection<TrustCertificate> certificates) {
        throw new UnsupportedOperationException();
    }

    default void doSetTrustCertificates(String list, String[] certificates) {
        throw new UnsupportedOperationException();
    }
}
