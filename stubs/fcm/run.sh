#!/bin/sh
# Builds and starts the push-token registry stand-in: run.sh <port>
cd "$(dirname "$0")" || exit 1
OUT="${TMPDIR:-/tmp}/fcm-stand-in-$(pwd | cksum | cut -d" " -f1)"
mkdir -p "$OUT"
javac -d "$OUT" FcmServer.java || exit 1
exec java -cp "$OUT" FcmServer "$@"
