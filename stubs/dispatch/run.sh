#!/bin/sh
# Builds and starts the dispatch stand-in: run.sh <port> [data file, default dispatch-data.txt here]
cd "$(dirname "$0")" || exit 1
# One build folder a checkout, so stand-ins of several checkouts do not load each other's classes
OUT="${TMPDIR:-/tmp}/dispatch-stand-in-$(pwd | cksum | cut -d" " -f1)"
mkdir -p "$OUT"
javac -d "$OUT" ../../src/main/java/ru/zenrenix/www/Network/MessageIds.java DispatchServer.java || exit 1
exec java -cp "$OUT" DispatchServer "$@"
