#!/usr/bin/env bash
# Install what is missing, start PostgreSQL 15 and Parse Server on 127.0.0.1:1337/parse, then seed.
# Idempotent; run as root from anywhere.
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"
HEALTH=http://127.0.0.1:1337/parse/health
if ! dpkg -s postgresql-15 postgresql-15-postgis-3 >/dev/null 2>&1; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends postgresql-15 postgresql-15-postgis-3
fi
pg_lsclusters -h | grep -q '^15 *main' || pg_createcluster 15 main
pg_lsclusters -h | awk '$1==15 && $2=="main"{print $4}' | grep -q online || pg_ctlcluster 15 main start
for i in $(seq 1 30); do pg_isready -q -h 127.0.0.1 -p 5432 && break; sleep 0.5; done
psql_pg() { (cd / && su postgres -c "PGOPTIONS='-c client_min_messages=warning' psql -qtA $*"); }
psql_pg "-c \"SELECT 1 FROM pg_roles WHERE rolname='parse'\"" | grep -q 1 || psql_pg "-c \"CREATE ROLE parse LOGIN PASSWORD 'parse'\""
psql_pg "-c \"SELECT 1 FROM pg_database WHERE datname='parsedb'\"" | grep -q 1 || psql_pg "-c 'CREATE DATABASE parsedb OWNER parse'"
psql_pg "-d parsedb -c 'CREATE EXTENSION IF NOT EXISTS postgis'"
cd "$HERE"
[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund
if ! curl -sf "$HEALTH" >/dev/null 2>&1; then
  nohup node server.js > server.log 2>&1 < /dev/null & echo $! > server.pid
  for i in $(seq 1 120); do curl -sf "$HEALTH" >/dev/null 2>&1 && break; sleep 0.5; done
  curl -sf "$HEALTH" >/dev/null || { echo "parse-server did not start"; tail -30 server.log; exit 1; }
fi
bash "$HERE/seed.sh"
echo "backend up: $HEALTH (pid $(cat server.pid 2>/dev/null || echo '?'))"
