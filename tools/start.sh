#!/usr/bin/env bash
# The start: builds, starts the backend stand-in on 127.0.0.1:8080 (its console prints the SMS codes)
# and runs the start harness (stubs/harness), which boots App and MainActivity under Robolectric,
# prints the visible texts and writes target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
java -cp "target/test-classes:$(cat target/cp.txt)" stubserver.BackendServer 8080 &
trap 'kill $!' EXIT
sleep 2
mvn -B -ntp surefire:test -Dtest=harness.StartHarness
