#!/usr/bin/env bash
# Builds stubs/secutility/libSecUtility.so, the stand-in for the native key library, with gcc.
set -euo pipefail
cd "$(dirname "$0")"
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -Wall -I"$jdk/include" -I"$jdk/include/linux" -o libSecUtility.so SecUtility.c
