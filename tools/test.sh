#!/usr/bin/env bash
# Builds the app and runs all tests (Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B test "$@"
