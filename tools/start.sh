#!/bin/bash
# The start: builds the app, then runs it under Robolectric from its manifest with the stand-ins of stubs/
# on 127.0.0.1 (src/test/java/ru/zenrenix/www/StartRun.kt); each screen it shows goes to target/screens/
# (a PNG of the window and its visible texts).
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/test.sh -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false "$@"
ls target/screens
