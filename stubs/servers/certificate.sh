#!/usr/bin/env bash
# Makes, once, the certificate for 127.0.0.1 that both upload servers use (target/servers/server.p12)
# and the trust store that the app's SDK is given (target/servers/trust.p12). Run by the build and
# by stubs/servers.sh.
set -e
cd "$(dirname "$0")/../.."
dir=target/servers
mkdir -p "$dir"
[ -f "$dir/trust.p12" ] && exit 0
rm -f "$dir/server.p12"
keytool -genkeypair -alias server -keyalg RSA -dname CN=127.0.0.1 -ext SAN=ip:127.0.0.1 -validity 3650 \
    -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit
keytool -exportcert -alias server -keystore "$dir/server.p12" -storepass changeit -file "$dir/server.cer"
keytool -importcert -noprompt -alias server -file "$dir/server.cer" -keystore "$dir/trust.p12" \
    -storetype PKCS12 -storepass changeit
