/*
 * Rebuilds a peer certificate chain into a verified path. It starts from the first certificate and
 * keeps appending the issuer of the last one, asking the trust index first and otherwise searching
 * the remaining presented certificates. The path ends when a self-signed trust anchor is appended.
 * clean throws SSLPeerUnverifiedException when no issuer is found before any anchor was seen, or
 * after nine rounds.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertChainCleaner extends CertificateCleaner {

  public final TrustRootIndex trustRootFinder;

  public CertChainCleaner(TrustRootIndex trustRootFinder) {
    this.trustRootFinder = trustRootFinder;
  }

  @Override public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
    Deque<Certificate> queue = new ArrayDeque<>(chain);
    List<Certificate> cleanCerts = new ArrayList<>();
    // The first certificate is taken as the leaf; an empty chain throws NoSuchElementException
    // here.
    cleanCerts.add(queue.removeFirst());
    boolean foundTrustAnchor = false;
    followIssuerChain:
    for (int c =0;c< 9; c++) {
      X509Certificate toVerify = (X509Certificate) cleanCerts.get(cleanCerts.size() - 1);
      X509Certificate trustAnchor = trustRootFinder.findByIssuerAndSignature(toVerify);
      if (trustAnchor != null) {
        // Skips adding the anchor when the leaf itself is that anchor, so it is not listed twice.
        if (cleanCerts.size() > 1 || !toVerify.equals(trustAnchor)) {
          cleanCerts.add(trustAnchor);
        }
        // A self-signed anchor ends the chain. An anchor signed by another certificate sets the
        // flag, and the loop goes on to look for that anchor's issuer.
        if (verifySignedBy(trustAnchor, trustAnchor)) {
          return cleanCerts;
        }
        foundTrustAnchor = true;
        continue;
      }
      Iterator<Certificate> iterator = queue.iterator();
      while (iterator.hasNext()) {
        X509Certificate signingCert = (X509Certificate) iterator.next();
        // The first remaining certificate that signed the current one wins, and it is removed so
        // it cannot be used again.
        if (verifySignedBy(toVerify, signingCert)) {
          iterator.remove();
          cleanCerts.add(signingCert);
          continue followIssuerChain;
        }
      }
      // Once an anchor has been seen, a chain that stops early is still returned instead of
      // failing.
      if (!foundTrustAnchor) {
        throw new SSLPeerUnverifiedException(
                "Failed to find a trusted cert that signed " + toVerify);
      }
      return cleanCerts;
    }
    throw new SSLPeerUnverifiedException("Certificate chain too long: " + cleanCerts);
  }

  /**
   * Compares issuer and subject names first, which skips signature checks for certificates that
   * cannot match. Any GeneralSecurityException from verify counts as not signed.
   */
  public final boolean verifySignedBy(X509Certificate toVerify, X509Certificate signingCert) {
    if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
      return false;
    }

    try {
      toVerify.verify(signingCert.getPublicKey());
      return true;
    } catch (GeneralSecurityException verifyFailed) {
      return false;
    }
  }

  /**
   * Equality and the hash code depend only on the trust index.
   */
  @Override public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    return other instanceof CertChainCleaner
            && ((CertChainCleaner) other).trustRootFinder.equals(trustRootFinder);
  }

  @Override public int hashCode() {
    return trustRootFinder.hashCode();
  }
}
