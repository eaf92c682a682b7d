#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-test-resources): makes the certificate that the
# backend stand-in (stubs/server) serves HTTPS with, and a trust store holding it for the JVM
# that runs the app. Arguments: the store password, the SAN entries (dns:host,...).
set -euo pipefail
cd "$(dirname "$0")/../target"
[ -f stub-truststore.jks ] && exit 0
keytool -genkeypair -keystore stub-keystore.jks -storepass "$1" -keypass "$1" -alias stub \
  -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" -ext "SAN=$2" -noprompt
keytool -exportcert -keystore stub-keystore.jks -storepass "$1" -alias stub -file stub.cer
keytool -importcert -keystore stub-truststore.jks -storepass "$1" -alias stub -file stub.cer -noprompt
