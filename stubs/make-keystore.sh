#!/bin/bash
# Makes the stand-in servers' self-signed key and certificate, for the names in stubs/hosts:
#   stubs/stubs.p12 (PKCS12, password changeit, alias stubs): the key store that the servers serve
#     TLS with, and that the JVM running the app trusts (-Djavax.net.ssl.trustStore);
#   src/main/res/raw/tdking_client_prod.p12 (PKCS12, empty password): the app's own store of the
#     certificates that its HTTP client trusts (ad.banner.AdUtils.configureSsl), holding this one.
#   src/main/res/raw/mobile.bin (PKCS12, empty password): the app's client key and certificate
#     (BaseTradeActivity.loadClientCertificate), a self-signed pair of its own (CN=mobile).
# Both are committed; run this again after stubs/hosts changes.  usage: bash stubs/make-keystore.sh
set -e
cd "$(dirname "$0")/.."
hosts=$(awk '!/^#/ && $2 != "localhost" {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' stubs/hosts)
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
rm -f stubs/stubs.p12
keytool -genkeypair -keystore stubs/stubs.p12 -storetype PKCS12 -storepass changeit -keypass changeit -alias stubs \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs -ext "SAN=dns:localhost${hosts:+,$hosts}" >/dev/null 2>&1
keytool -exportcert -keystore stubs/stubs.p12 -storepass changeit -alias stubs -file "$tmp/stubs.cer" >/dev/null 2>&1
keytool -genkeypair -keystore "$tmp/mobile.p12" -storetype PKCS12 -storepass changeit -keypass changeit -alias mobile \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=mobile >/dev/null 2>&1
# keytool can't write an empty store password, which the app reads the store with.
cat > "$tmp/TrustStore.java" <<'JAVA'
public class TrustStore {
    public static void main(String[] args) throws Exception {
        java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("stubs", java.security.cert.CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.FileInputStream(args[0])));
        try (java.io.OutputStream out = new java.io.FileOutputStream(args[1])) {
            store.store(out, new char[0]);
        }
        // the client key store under an empty password, its key sealed with PBEWithSHA1AndDESede and its
        // certificates not sealed (the app reads it with the BC provider, whose PBKDF2 refuses an empty password)
        System.setProperty("keystore.pkcs12.certProtectionAlgorithm", "NONE");
        java.security.KeyStore made = java.security.KeyStore.getInstance("PKCS12");
        made.load(new java.io.FileInputStream(args[2]), "changeit".toCharArray());
        java.security.KeyStore client = java.security.KeyStore.getInstance("PKCS12");
        client.load(null, null);
        client.setEntry("mobile", made.getEntry("mobile", new java.security.KeyStore.PasswordProtection("changeit".toCharArray())),
                new java.security.KeyStore.PasswordProtection(new char[0], "PBEWithSHA1AndDESede", null));
        try (java.io.OutputStream out = new java.io.FileOutputStream(args[3])) {
            client.store(out, new char[0]);
        }
    }
}
JAVA
java "$tmp/TrustStore.java" "$tmp/stubs.cer" src/main/res/raw/tdking_client_prod.p12 "$tmp/mobile.p12" src/main/res/raw/mobile.bin
