#!/bin/sh
# Builds and starts the app store page stand-in: run.sh <port> [version]
cd "$(dirname "$0")" || exit 1
OUT="${TMPDIR:-/tmp}/store-stand-in-$(pwd | cksum | cut -d" " -f1)"
mkdir -p "$OUT"
javac -d "$OUT" StoreServer.java || exit 1
# The stand-in's own TLS key, made once (the pages are asked for over https)
[ -f "$OUT/store.p12" ] || keytool -genkeypair -keystore "$OUT/store.p12" -storetype PKCS12 -storepass stand-in \
  -alias store -keyalg RSA -keysize 2048 -validity 3650 -dname CN=play.google.com -ext san=dns:play.google.com >/dev/null || exit 1
exec java -cp "$OUT" StoreServer "$1" "$OUT/store.p12" "$2"
