#!/usr/bin/env bash
# Starts the stand-in server (stubs/server.py) in the background on 127.0.0.1:443 and waits until it
# answers. It first makes, in stubs/.run (not tracked), a self-signed certificate for the host names
# in stubs/hosts and a trust store for the JVM (password "stand-in"), which surefire's argLine names.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p .run
if [ ! -f .run/trust.p12 ]; then
    san=$(awk '{for (i = 2; i <= NF; i++) printf "%sDNS:%s", (n++ ? "," : ""), $i}' hosts)
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=stand-in" -addext "subjectAltName=$san" \
        -keyout .run/key.pem -out .run/cert.pem 2>/dev/null
    keytool -importcert -noprompt -alias stand-in -file .run/cert.pem -keystore .run/trust.p12 \
        -storetype PKCS12 -storepass stand-in > /dev/null 2>&1
fi
if [ -f .run/server.pid ] && kill "$(cat .run/server.pid)" 2>/dev/null; then
    sleep 0.5
fi
nohup python3 server.py .run/cert.pem .run/key.pem > .run/server.log 2>&1 &
echo $! > .run/server.pid
for _ in $(seq 50); do
    if curl -sf --cacert .run/cert.pem --resolve association.example:443:127.0.0.1 \
        https://association.example/api/Third_Party_Api/panel_list > /dev/null; then
        exit 0
    fi
    sleep 0.2
done
echo "the stand-in server did not answer; see stubs/.run/server.log" >&2
exit 1
