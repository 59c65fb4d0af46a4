#!/bin/sh
# Builds and starts the dispatch stand-in: run.sh <port> [data file, default dispatch-data.txt here]
cd "$(dirname "$0")" || exit 1
OUT="${TMPDIR:-/tmp}/dispatch-stand-in-$$"
mkdir -p "$OUT"
javac -d "$OUT" ../../src/main/java/ru/zenrenix/www/Network/MessageIds.java DispatchServer.java || exit 1
exec java -cp "$OUT" DispatchServer "$@"
