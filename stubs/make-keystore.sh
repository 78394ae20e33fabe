#!/bin/bash
# Makes the stand-in servers' self-signed key and certificate, for the names in stubs/hosts:
#   stubs/stubs.p12 (PKCS12, password changeit, alias stubs): the key store that the servers serve
#     TLS with, and that the JVM running the app trusts (-Djavax.net.ssl.trustStore);
#   src/main/res/raw/tdking_client_prod.p12 (PKCS12, empty password): the app's own store of the
#     certificates that its HTTP client trusts (ad.banner.AdUtils.configureSsl), holding this one.
# Both are committed; run this again after stubs/hosts changes.  usage: bash stubs/make-keystore.sh
set -e
cd "$(dirname "$0")/.."
hosts=$(awk '!/^#/ && $2 != "localhost" {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' stubs/hosts)
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
rm -f stubs/stubs.p12
keytool -genkeypair -keystore stubs/stubs.p12 -storetype PKCS12 -storepass changeit -keypass changeit -alias stubs \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs -ext "SAN=dns:localhost${hosts:+,$hosts}" >/dev/null 2>&1
keytool -exportcert -keystore stubs/stubs.p12 -storepass changeit -alias stubs -file "$tmp/stubs.cer" >/dev/null 2>&1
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
    }
}
JAVA
java "$tmp/TrustStore.java" "$tmp/stubs.cer" src/main/res/raw/tdking_client_prod.p12
