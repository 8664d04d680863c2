#!/usr/bin/env bash
# Starts the stand-in players, then the app under Robolectric as Android launches it, and does the
# user actions given as arguments: 'tap:TEXT|ID' 'drag:FROM>TO' 'type:TEXT' scroll back relaunch hotspot 'wait:SECONDS'.
# Prints the screen after each and writes screenshots to target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/player/run.sh start
trap 'bash stubs/player/run.sh stop' EXIT
mkdir -p target/start
rm -f target/start/*.png
printf '%s\n' "$@" > target/start/actions.txt
mvn -B -q -Dstyle.color=never test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.actions="$PWD/target/start/actions.txt" -Dstart.out="$PWD/target/start" 2>&1 \
  | grep -v '^\[INFO\]\|^WARNING: \|^\[0m' || true
