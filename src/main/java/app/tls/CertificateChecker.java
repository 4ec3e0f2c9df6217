/*
 * Contract for checking an X.509 certificate and returning a certificate as the result.
 */
package app.tls;

import java.security.cert.X509Certificate;

public interface CertificateChecker {
    X509Certificate checkCertificate(X509Certificate x509Certificate);
}
