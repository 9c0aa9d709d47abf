#!/usr/bin/env bash
# Runs a command with the upload servers up on this machine, then stops them: S3Proxy (the real
# S3 server, over the folder target/servers/s3) and the Cognito Identity stand-in, both over HTTPS
# with a certificate for 127.0.0.1 from servers/certificate.sh. Example: bash stubs/servers.sh mvn test
set -e
cd "$(dirname "$0")/.."
dir=target/servers
rm -rf "$dir/s3"
mkdir -p "$dir/s3/GLVIEW"
bash stubs/servers/certificate.sh
mvn -B -q exec:java@s3proxy > "$dir/s3proxy.log" 2>&1 &
s3proxy=$!
java stubs/servers/CognitoServer.java 18444 "$dir/server.p12" changeit > "$dir/cognito.log" 2>&1 &
cognito=$!
trap 'kill $s3proxy $cognito 2>/dev/null; wait 2>/dev/null' EXIT
# On a new machine the first start of S3Proxy downloads it, and the app's dependencies with it.
for port in 18443 18444; do
    for i in $(seq 3000); do
        (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break
        sleep 0.2
    done
done
"$@"
