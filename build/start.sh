#!/usr/bin/env bash
# Starts the program: builds it, then runs host.HostLauncher, which starts the backend stand-in
# (stubs/server) and boots the app under Robolectric. Optional argument: the backend's data file.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" host.HostLauncher "$@"
