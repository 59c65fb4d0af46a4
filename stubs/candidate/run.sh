#!/bin/sh
# Builds and starts the candidate API stand-in: run.sh <port> [data file, default candidate-data.txt here]
cd "$(dirname "$0")" || exit 1
OUT="${TMPDIR:-/tmp}/candidate-stand-in"
mkdir -p "$OUT"
javac -d "$OUT" CandidateServer.java || exit 1
exec java -cp "$OUT" CandidateServer "$@"
