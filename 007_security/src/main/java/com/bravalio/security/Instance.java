/*
 * Package-private holder for the installed factory; every call is skipped when no factory is set.
 */
package com.bravalio.security;

import java.util.Collection;

class Instance {
    private ISignFactory value = null;

    ISignFactory getValue() {
        return this.value;
    }

    void setValue(ISignFactory value) {
        this.value = value;
    }

    boolean have() {
        return this.value != null;
    }

    /**
     * With no factory, the certificate is ignored silently; a factory that does not override this
     * throws UnsupportedOperationException.
     */
    void setSignCertificate(String no, byte[] key) {
        if (this.value != null)
            this.value.doSetSignCertificate(no, key);
    }

    void setTrustCertificates(Collection<TrustCertificate> certificates) {
        if (this.value != null)
            this.value.doSetTrustCertificates(certificates);
    }

    void setTrustCertificates(String list, String[] certificates) {
        if (this.value != null)
            this.value.doSetTrustCertificates(list, certificates);
    }

    void sign(ISign sign) throws Exception {
        if (this.value != null)
            this.value.doSign(sign);
    }

    /**
     * Short-circuits: with no factory it returns false without calling doVerify, so the data
     * counts as not verified.
     */
    boolean verify(ICheckSign check) throws Exception {
        return this.value != null && value.doVerify(check);
    }
}
