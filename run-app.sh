#!/usr/bin/env bash
# Start the app under Robolectric with the stand-in API server on 127.0.0.1:8089: the real
# Application, the launcher activity from the manifest (or the screen of an intent action), the
# screens it opens followed; prints the resumed activity's visible view tree and writes a PNG.
# usage: ./run-app.sh [shot.png] [intent.action [key=value,key=value]]
set -euo pipefail
cd "$(dirname "$0")"
bash tools/install-tools.sh
mvn -q -B test-compile
gson=$(find ~/.m2/repository/com/google/code/gson/gson/2.8.6 -name 'gson-2.8.6.jar' | head -1)
java -cp "stubs/backend/target/classes:$gson" com.dalnotor.backend.BackendServer 8089 > target-backend.log 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
sleep 1
mvn -q -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dlaunch.screenshot="$(realpath -m "${1:-shot.png}")" -Dlaunch.action="${2:-}" -Dlaunch.extras="${3:-}"
echo "backend log:"; cat target-backend.log
