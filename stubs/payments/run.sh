#!/bin/sh
# Builds and starts the payment gateway stand-in: run.sh <port> [data file, default payments-data.txt here]
cd "$(dirname "$0")" || exit 1
OUT="${TMPDIR:-/tmp}/payments-stand-in"
mkdir -p "$OUT"
javac -d "$OUT" PaymentsServer.java || exit 1
exec java -cp "$OUT" PaymentsServer "$@"
