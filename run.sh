#!/bin/bash
# Starts one of the programs after the build (mvn package): ./run.sh MAIN_CLASS [ARGS...]
# Puts the built classes, the Maven dependencies, the native stand-ins and the stub commands in place.
# JAVA_OPTS, when set, is passed to java first.
here=$(cd "$(dirname "$0")" && pwd)
cp="$here/target/classes:$(cat "$here/target/classpath.txt")"
export PATH="$here/stubs/bin:$PATH"
exec java $JAVA_OPTS --add-exports java.desktop/sun.awt.shell=ALL-UNNAMED --add-exports java.desktop/sun.awt=ALL-UNNAMED \
  --add-opens java.desktop/sun.awt=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.desktop/java.awt=ALL-UNNAMED \
  -Djava.library.path="$here/target/native" -cp "$cp" "$@"
