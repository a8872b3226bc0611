#!/usr/bin/env bash
# Stop what start.sh started: the node server (by pid file) and the PG cluster (unless KEEP_PG=1).
HERE="$(cd "$(dirname "$0")" && pwd)"
if [ -f "$HERE/server.pid" ]; then
  pid=$(cat "$HERE/server.pid")
  kill "$pid" 2>/dev/null && for i in $(seq 1 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.25; done
  rm -f "$HERE/server.pid"
fi
[ "${KEEP_PG:-0}" = 1 ] || pg_ctlcluster 15 main stop 2>/dev/null || true
