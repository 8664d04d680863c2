#!/usr/bin/env bash
# Starts the stand-in players, builds the app and runs all tests (Robolectric), then stops them.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/player/run.sh start
trap 'bash stubs/player/run.sh stop' EXIT
mvn -B test "$@"
