#!/bin/bash
# Makes the stand-in servers' self-signed key and certificate (the key store that the servers
# serve TLS with, and that the app's JVM trusts through javax.net.ssl.trustStore).
# usage: stubs/make-keystore.sh target/stubs.jks
set -e
out=$1
[ "$out" -nt "$(dirname "$0")/hosts" ] && exit 0
rm -f "$out"
hosts=$(awk '!/^#/ && $2 != "localhost" {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' "$(dirname "$0")/hosts")
keytool -genkeypair -keystore "$out" -storepass changeit -keypass changeit -alias stubs \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs -ext "SAN=dns:localhost${hosts:+,$hosts}" >/dev/null 2>&1
