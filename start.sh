#!/bin/bash
# Starts the app as a user would, under Robolectric (its host here): the stand-in servers from
# stubs/, then the application and the launcher activity from the manifest. It prints the
# window's views and their texts and writes a PNG of the window (its path is printed).
# usage: bash start.sh [ACCOUNT PASSWORD] [ACTIVITY]
#   ACCOUNT PASSWORD  sign in through the login screen's own fields and button
#   ACTIVITY          start this activity (a class name) instead of the launcher
set -e
cd "$(dirname "$0")"
account=""; password=""; activity=""
if [ $# -ge 2 ]; then account=$1; password=$2; shift 2; fi
[ $# -ge 1 ] && activity=$1
mvn -B -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.account="$account" -Dstart.password="$password" -Dstart.activity="$activity" \
  -Dsurefire.useFile=false -DtrimStackTrace=false 2>&1 | grep -v '^\[Robolectric\] WARN'
